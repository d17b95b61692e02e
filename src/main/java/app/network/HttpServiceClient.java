package app.network;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * "SERVICE HANDLER"
 */
public class HttpServiceClient {

    // Keep last result
    public static String lastResponse = null;

    // Constructor / Initiator
    public HttpServiceClient(){ }

    /**
     * executes method & path! - Parametres not specified...
     *
     * @param url endpoint path / url
     * @param method method to execute ; 1 for GET, 2 for POST
     * @return the response string; null on error
     */
    public String makeServiceCall(String url, int method){
        // With null params, GET sends the url unchanged and POST sends no body.
        return makeServiceCallWithParams(url, method, null);
    }

    /**
     * executes method with parameters to a specified 'url' - endpoint
     *
     * @param url destination
     * @param method method ; 1 for GET, 2 for POST
     * @param params
     * @return response string; null on error
     */
    public String makeServiceCallWithParams(String url, int method, List<NameValuePair> params) {
        Log.i("TASK_DOWN_DATA", "makeServiceCall: url: " + url + " method: " + method + " paramas: " + params);

        // http client
        try {

            HttpEntity httpEntity = null;
            // Each call makes a new client, so nothing but lastResponse is shared between calls.
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = null;

            // Switch for http method
            switch(method){

                // GET -> parameters will be sent as query to the server via 'url'
                // so we need to know if any queries exists
                case 1: {

                    if (params != null) {
                        // if params are given; then append them to the url query endpoint
                        String paramString = URLEncodedUtils.format(params, "utf-8");
                        // Params are form-encoded as UTF-8. For example, [a=1, b=x y] appends
                        // "?a=1&b=x+y".
                        url += "?" + paramString;
                    }

                    // execute truly ..
                    Log.i("TASK_DOWN_DATA", "makeServiceCall: url: "
                            + url + " method: " + method + " paramas: " + params + " \nparamString: " + url);
                    httpResponse = httpClient.execute(new HttpGet(url));
                } break;

                // POST -> parameters will be sent as form entity
                case 2:{
                    HttpPost poster = new HttpPost(url);

                    try {

                        if(params != null)
                            poster.setEntity(new UrlEncodedFormEntity(params));

                    } catch (UnsupportedEncodingException e) {
                        // The POST is still sent, just without a body.
                        e.printStackTrace();
                    }

                    // execute
                    httpResponse = httpClient.execute(poster);


                    // Log it!
                    Log.i("HTTP POST:", httpResponse.toString());

                } break;

            }
            httpEntity = httpResponse.getEntity();
            // lastResponse is static, so every instance shares it. It is only overwritten when a
            // response body is read.
            lastResponse = EntityUtils.toString(httpEntity);

        } catch (ClientProtocolException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return lastResponse;
    }
}
