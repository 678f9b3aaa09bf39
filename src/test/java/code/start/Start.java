package code.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The start (see README): the app from its launcher activity on the phone {@link Phone}, with the stand-ins, then
 * the user's steps from the file named by -Dsteps, one a line, printing the screen after each:
 * tap ID|TEXT, type ID TEXT, check ID on|off, touch ID, select ID POSITION, back, menu ITEM_ID, scroll ID POSITION,
 * date YYYY-MM-DD, wait MS, screen, shot NAME,
 * submit FIELD=VALUE... (the form a WebView shows), grant, deny, pick FILE, push KEY=VALUE..., alarms, boot,
 * notification ID, token TOKEN, write FROM PEER TEXT (another VK user writes), visit FROM TO (another VK user opens a
 * trap link to TO's page). Lines starting with # are skipped.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void run() throws Exception {
        List<String> steps = Files.readAllLines(new File(System.getProperty("steps")).toPath(), StandardCharsets.UTF_8);
        File shots = new File(System.getProperty("shots", "shots"));
        Phone phone = Phone.start();
        System.out.println("> start\n" + phone.screen());
        for (String line : steps) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                String out = step(phone, line, shots);
                System.out.println(out != null ? out : phone.screen());
            } catch (RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
        }
    }

    private static String step(Phone phone, String line, File shots) {
        String[] w = line.split("\\s+", 3);
        String arg = w.length > 1 ? w[1] : "";
        String rest = w.length > 2 ? w[2] : "";
        switch (w[0]) {
            case "tap":
                phone.tap(line.substring(4).trim());
                return null;
            case "type":
                phone.type(arg, rest);
                return null;
            case "check":
                phone.check(arg, rest.equals("on"));
                return null;
            case "touch":
                phone.touch(arg);
                return null;
            case "back":
                phone.back();
                return null;
            case "menu":
                phone.menu(arg);
                return null;
            case "scroll":
                phone.scroll(arg, Integer.parseInt(rest));
                return null;
            case "select":
                phone.select(arg, Integer.parseInt(rest));
                return null;
            case "date": {
                String[] d = arg.split("-");
                phone.date(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]));
                return null;
            }
            case "wait":
                phone.waitFor(Long.parseLong(arg));
                return null;
            case "screen":
                return null;
            case "shot":
                return "wrote " + phone.shot(arg, shots);
            case "submit":
                phone.submit(pairs(line));
                return null;
            case "grant":
            case "deny":
                phone.permissions(w[0].equals("grant"));
                return null;
            case "pick":
                phone.pick(new File(line.substring(5).trim()));
                return null;
            case "push":
                phone.push(pairs(line));
                return null;
            case "alarms":
                phone.alarms();
                return null;
            case "boot":
                phone.boot();
                return null;
            case "notification":
                phone.openNotification(Integer.parseInt(arg));
                return null;
            case "token":
                phone.token(arg);
                return null;
            case "visit":
                Phone.standIns().backend().store().visit(Long.parseLong(arg), Long.parseLong(rest));
                phone.settle();
                return null;
            case "write": {
                String[] r = rest.split("\\s+", 2);
                phone.awaitListening();
                long id = Phone.standIns().vk().sendMessage(Long.parseLong(arg), Long.parseLong(r[0]), r.length > 1 ? r[1] : "");
                phone.settle();
                return "message " + id + "\n" + phone.screen();
            }
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    private static Map<String, String> pairs(String line) {
        Map<String, String> map = new LinkedHashMap<>();
        String key = null;
        for (String p : Arrays.asList(line.split("\\s+")).subList(1, line.split("\\s+").length)) {
            if (!p.matches("\\w+=.*") && key != null) {
                map.put(key, map.get(key) + " " + p); // a value with spaces (a push's JSON content)
                continue;
            }
            int eq = p.indexOf('=');
            key = p.substring(0, eq);
            map.put(key, p.substring(eq + 1));
        }
        return map;
    }
}
