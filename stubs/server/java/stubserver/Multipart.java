// Part of the stand-in backend (stubserver.StubServer): reads the multipart uploads of imagemultiadd.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a multipart/form-data body: parts with a filename go to names/files in order, the other
 * parts become form fields.
 */
class Multipart {

    static void parse(byte[] body, String contentType, Map<String, String> fields, List<String> names, List<byte[]> files) {
        String boundary = contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] b = new byte[body.length + 2];
        b[0] = '\r';
        b[1] = '\n';
        System.arraycopy(body, 0, b, 2, body.length);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            int next = indexOf(b, delim, start);
            if (next < 0 || (b[start] == '-' && b[start + 1] == '-')) {
                break;
            }
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, headEnd + 4, next);
            String filename = attr(head, "filename");
            if (filename != null) {
                names.add(filename);
                files.add(data);
            } else {
                fields.put(attr(head, "name"), new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = from; i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (b[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
