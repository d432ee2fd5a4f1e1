package vrts.dbext;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import vrts.common.server.ServerRequest;
import vrts.dbext.example.OracleExample;
import vrts.nbu.client.JBP.BRTreeNode;
import vrts.nbu.client.JBP.BackupRestoreWindow;

/**
 * Shared test set-up: a fresh state folder for the stand-in tools, the example's window, and
 * helpers that drive Swing from the test thread.
 */
final class TestSupport {
    static final long TIMEOUT_MS = 20000;

    private TestSupport() { }

    /** A new folder holding a copy of the database data and an empty template folder, in use from now on. */
    static Path freshState() throws IOException {
        Path dir = Files.createTempDirectory("dbext-test");
        Path data = dir.resolve("oracle.txt");
        Files.copy(Paths.get("stubs/data/oracle.txt"), data);
        System.setProperty("ora.stub.data", data.toString());
        System.setProperty("ora.stub.templates", dir.resolve("templates").toString());
        return dir;
    }

    /** The example start's window, logged in as the given host user. */
    static BackupRestoreWindow startWindow(String user, String password) {
        return onEdt(() -> OracleExample.start(new ServerRequest(user, password), "localhost", "localhost"));
    }

    /** Closes every window, after each test. */
    static void disposeAll() {
        run(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    static <T> T onEdt(Callable<T> c) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result.set(c.call());
                } catch (Exception e) {
                    failure.set(e);
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (failure.get() != null) {
            throw new IllegalStateException(failure.get());
        }
        return result.get();
    }

    static void run(Runnable r) {
        onEdt(() -> {
            r.run();
            return null;
        });
    }

    /** Starts r on the event thread without waiting, for actions that open a modal dialog. */
    static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!onEdt(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            pause(50);
        }
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Waits for a showing window of the type that matches. */
    static <W extends Window> W waitForWindow(Class<W> type, Predicate<W> match) {
        AtomicReference<W> found = new AtomicReference<>();
        waitUntil("a " + type.getSimpleName(), () -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && match.test(type.cast(w))) {
                    found.set(type.cast(w));
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    static <W extends Window> W waitForWindow(Class<W> type) {
        return waitForWindow(type, w -> true);
    }

    static void waitClosed(Window w) {
        waitUntil("closing of " + w.getClass().getSimpleName(), () -> !w.isShowing());
    }

    /** The first component of the type inside c that matches, depth first, or null. */
    static <T extends Component> T find(Container c, Class<T> type, Predicate<T> match) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && match.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T t = find((Container) child, type, match);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The showing button with this text inside c. */
    static AbstractButton button(Container c, String text) {
        AbstractButton b = onEdt(() -> find(c, AbstractButton.class, x -> text.equals(x.getText()) && x.isShowing()));
        if (b == null) {
            throw new AssertionError("no button " + text);
        }
        return b;
    }

    /** Clicks without waiting for what the click opens. */
    static void clickLater(AbstractButton b) {
        later(b::doClick);
    }

    /** Clicks and waits until the click has been handled. */
    static void click(AbstractButton b) {
        run(b::doClick);
    }

    static List<String> names(TreeNode parent) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            names.add(((BRTreeNode) parent.getChildAt(i)).getNodeName());
        }
        return names;
    }

    /** The child with this name, once the parent is loaded. */
    static BRTreeNode node(BRTreeNode parent, String name) {
        return onEdt(() -> {
            parent.loadNode();
            return (BRTreeNode) parent.getChildAt(names(parent).indexOf(name));
        });
    }
}
