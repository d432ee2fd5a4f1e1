/*
 * Stand-in for the host's password encoding between client and server: each character is XORed
 * with a key stream made from the two session keys and written as four hex digits. The server
 * tool stand-ins undo it with unmangle.
 */
package vrts.common.server;

public class VMangle {
    public static String mangle(String clientKey, String serverKey, String s) {
        if (s == null) {
            return null;
        }
        String key = clientKey + serverKey;
        StringBuilder sb = new StringBuilder(s.length() * 4);
        for (int i = 0; i < s.length(); i++) {
            sb.append(String.format("%04x", s.charAt(i) ^ key.charAt(i % key.length())));
        }
        return sb.toString();
    }

    public static String unmangle(String clientKey, String serverKey, String s) {
        String key = clientKey + serverKey;
        StringBuilder sb = new StringBuilder(s.length() / 4);
        for (int i = 0; i + 4 <= s.length(); i += 4) {
            int c = Integer.parseInt(s.substring(i, i + 4), 16);
            sb.append((char) (c ^ key.charAt((i / 4) % key.length())));
        }
        return sb.toString();
    }
}
