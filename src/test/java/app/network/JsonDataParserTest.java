/*
 * Feeds JsonDataParser.prepare with configs holding request.files.progressive and reads the result
 * back through the getInstance singleton. The tests cover a good list, an empty one, a list with
 * an incomplete entry and a config missing request.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonDataParserTest {

    /**
     * Wraps the given JSON array text at request.files.progressive, the path prepare reads.
     */
    private static JSONObject config(String progressive) throws Exception {
        return new JSONObject("{\"request\":{\"files\":{\"progressive\":" + progressive + "}}}");
    }

    @Test
    public void progressiveFilesAreReadFromTheRequest() throws Exception {
        JsonDataParser.prepare(config("[{\"url\":\"https://v/360.mp4\",\"width\":640,\"height\":360},"
                + "{\"url\":\"https://v/720.mp4\",\"width\":1280,\"height\":720}]"));
        List<HashMap<String, String>> files = JsonDataParser.getInstance().getProgressiveFiles();
        assertEquals(2, files.size());
        assertEquals("https://v/720.mp4", files.get(1).get("url"));
        // Numeric width and height come back as strings in each file's map.
        assertEquals("1280", files.get(1).get("width"));
        assertEquals("720", files.get(1).get("height"));

        JsonDataParser.prepare(config("[]"));
        assertEquals(0, JsonDataParser.getInstance().getProgressiveFiles().size());
    }

    @Test
    public void oneBadFileVoidsTheWholeList() throws Exception {
        // The second entry lacks width and height, and that alone makes the whole result null.
        JsonDataParser.prepare(config("[{\"url\":\"https://v/360.mp4\",\"width\":640,\"height\":360},{\"url\":\"https://v/x.mp4\"}]"));
        assertNull(JsonDataParser.getInstance().getProgressiveFiles());
    }

    @Test
    public void configWithoutRequestLeavesNoInstanceNotThePreviousOne() throws Exception {
        JsonDataParser.prepare(config("[]"));
        // This config has no request object, so getInstance must throw IllegalAccessError instead
        // of returning the instance prepared just before.
        JsonDataParser.prepare(new JSONObject("{\"files\":{}}"));
        try {
            JsonDataParser.getInstance();
            fail();
        } catch (IllegalAccessError expected) {
        }
    }
}
