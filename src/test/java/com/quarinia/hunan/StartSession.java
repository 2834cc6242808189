package com.quarinia.hunan;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One session of the app as a user runs it: launches the launcher activity, lets the splash run and
 * prints each screen it reaches (activity and the texts shown), then each new toast. Then it takes commands, from the
 * property "commands" (separated by ';') or else one a line from standard input: the text of a
 * button or row to tap, "type FIELD_ID TEXT", "back", "wait MILLIS", "relaunch" (close the app and start it again) or
 * "quit".
 */
@RunWith(RobolectricTestRunner.class)
public class StartSession {
    /**
     * How many toasts were already printed, so each print shows only the new ones. Robolectric
     * keeps every shown toast for the whole run.
     */
    private int toastsPrinted;

    @Test
    public void run() throws Exception {
        // Started before launch, so the app's first requests find it.
        BackendServer.start(8180);
        Host host = new Host();
        host.launch();
        print(host);
        // 1500 ms of looper time for the splash.
        host.idle(1500);
        waitForNetwork(host);
        print(host);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        List<String> commands = new ArrayList<>();
        String given = System.getProperty("commands");
        if (given != null) {
            // split drops trailing empty parts. An empty part between ";;" becomes "", which is
            // echoed and otherwise skipped.
            commands.addAll(Arrays.asList(given.split(";")));
        }
        while (true) {
            String command;
            if (given != null) {
                if (commands.isEmpty()) {
                    break;
                }
                command = commands.remove(0).trim();
            } else {
                System.out.print("> ");
                System.out.flush();
                command = in.readLine();
                // End of input ends the session like "quit".
                if (command == null) {
                    break;
                }
                command = command.trim();
            }
            // Echoed so that the output reads as a transcript, even when commands come from the
            // property.
            System.out.println("> " + command);
            try {
                if (command.equals("quit")) {
                    break;
                } else if (command.equals("back")) {
                    host.back();
                } else if (command.startsWith("wait ")) {
                    host.idle(Long.parseLong(command.substring(5).trim()));
                } else if (command.startsWith("type ")) {
                    // "type et_phone 138 000" gives the id "et_phone" and the text "138 000".
                    // Without text, the field is set to "".
                    String[] parts = command.substring(5).trim().split(" ", 2);
                    host.type(parts[0], parts.length > 1 ? parts[1] : "");
                } else if (command.equals("relaunch")) {
                    host.close();
                    host.launch();
                    print(host);
                    host.idle(1500);
                } else if (!command.isEmpty()) {
                    host.click(command);
                    host.idle(1100);
                }
                waitForNetwork(host);
            } catch (Throwable t) {
                System.out.println("! " + t.getMessage());
            }
            print(host);
        }
        host.close();
        BackendServer.stop();
    }

    /** Lets answers from the backend arrive (about a second of real time). */
    private static void waitForNetwork(Host host) throws InterruptedException {
        // 30 rounds of 30 ms real sleep plus 10 ms of looper time: about 0.9 s real and 0.3 s on
        // the looper.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(30);
            host.idle(10);
        }
    }

    private void print(Host host) {
        System.out.println("[screen] " + host.describe());
        List<String> toasts = Host.toasts();
        // toastsPrinted advances with the loop, so each toast is printed once.
        for (; toastsPrinted < toasts.size(); toastsPrinted++) {
            System.out.println("[toast] " + toasts.get(toastsPrinted));
        }
    }
}
