package app.network;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A singleton class holding a json response
 */
public class JsonDataParser {


    public static JsonDataParser instance;


    public JSONObject data;
    public JSONObject request;

    /**
     * Supply json data to the singleton via this method; replaces any previous instance
     *
     * @param data
     */
    public static void prepare(JSONObject data){
        try {
            // If data has no "request" object, the constructor throws before the assignment, and
            // no instance is kept, so an earlier response is not served as this one.
            instance = new JsonDataParser(data);
        } catch (JSONException e) {
            instance = null;
            e.printStackTrace();
        }
    }

    /**
     * Access instance of this class
     * @return
     * @throws IllegalAccessError if it's called before initialize it, or the last data failed!
     */
    public static JsonDataParser getInstance(){
        // This throws unless the last prepare call succeeded.
        if(instance == null)
            throw new IllegalAccessError("JsonPaser has null data. Must call prepare() first");
        else
            return instance;
    }

    /**
     * Keep data and its 'request' object
     * @param data
     */
    public JsonDataParser(JSONObject data) throws JSONException {
        this.data = data;

        // This throws JSONException when "request" is missing or is not an object.
        request = this.data.getJSONObject("request");
    }

    /**
     * Supply a list of the progressive files found under request.files
     *
     * @return a list of keys [url & width & height], or null on parse error
     */
    public ArrayList<HashMap<String, String>> getProgressiveFiles(){
        ArrayList<HashMap<String, String>> results = new ArrayList<>();

        // One bad element or missing key voids the whole list, and the method returns null rather
        // than a partial list. An empty "progressive" array gives an empty list.
        try {
            // Parse 'progressive' arr under files[dict] under request[dict]
            JSONArray files = request.getJSONObject("files").getJSONArray("progressive");

            // Parse all objects in the array of progressive
            for(int i=0; i<files.length(); i++){
                HashMap<String, String> entry = new HashMap<>();
                JSONObject singleDict = files.getJSONObject(i);

                // Acquire values of 3 given keys in dict
                String url = singleDict.getString("url");
                String width = singleDict.getString("width");;
                String height = singleDict.getString("height");;

                // Store text into an entry
                entry.put("url", url);
                entry.put("width", width);
                entry.put("height", height);

                // Enqueue it in result list
                results.add(entry);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return results;
    }

}
