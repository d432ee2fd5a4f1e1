/*
 * Stand-in for the host's shared texts and images that the plug-in names (images are blank
 * placeholders).
 */
package vrts;

import java.net.URL;

public interface LocalizedConstants {
    String BT_OK = "OK";
    String BT_Cancel = "Cancel";
    String BT_Close = "Close";
    String BT_Delete = "Delete";
    String BT_Help = "Help";
    String BT_Yes = "Yes";
    String BT_No = "No";
    String BT_Run = "Run";
    String BTe_Run = "Run...";
    String LBc_From = "From:";
    URL URL_GF_infobubble = LocalizedConstants.class.getResource("/vrts/images/infobubble.png");
    URL URL_GF_warning = LocalizedConstants.class.getResource("/vrts/images/warning.png");
}
