/*
 * Sends three queries to Google Maps web services (place autocomplete, place details and reverse
 * geocoding) and reports each result to the caller's Handler as a Message. Each method builds a
 * GET URL and a new OkHttpClient with the REDIRECT interceptor from ServerSetting, then enqueues
 * the call, so it returns at once and the callback runs later on an OkHttp background thread. The
 * callback parses the JSON body and sends a Message whose what marks success or failure and whose
 * obj holds a LinkedList<SearchModel>, a LatLngModel or an address String.
 */
package com.welteza.watch.hym.okhttp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welteza.watch.hym.model.LatLngModel;
import com.welteza.watch.hym.model.SearchModel;
import com.welteza.watch.hym.util.JsonUtil;
import com.welteza.watch.hym.util.LogUtil;

import java.io.IOException;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpRequest
{
    private static HttpRequest mInstance;
    private static final byte[] LOCKER = new byte[0];

    public static HttpRequest getInstance() {
        if (mInstance == null) {
            synchronized (LOCKER) {
                // Checked again under LOCKER so a thread that waited for the lock does not build a
                // second instance.
                if (mInstance == null) {
                    mInstance = new HttpRequest();
                }
            }
        }
        return mInstance;
    }

    public void search(String search, Handler mHandler)
    {
        // The Message is only filled and sent inside the callback, after the network call
        // finishes.
        Message msg = new Message();
        String url= "https://maps.googleapis.com/maps/api/place/queryautocomplete/json?key=YOUR_GOOGLE_API_KEY&input="+search;
        LogUtil.d("文本搜索","---**"+url);
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(watchserver.ServerSetting.REDIRECT).build();
        final Request request = new Request.Builder()
                .url(url).get().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback()
        {
            // On a network failure no Message is sent, so the handler hears nothing back for this
            // search.
            @Override
            public void onFailure(Call call, IOException e)
            {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                LinkedList<SearchModel> mList = new LinkedList<>();
                try
                {
                    String res = response.body().string();
                    Log.d("onResponse", "文本搜索\n"+res);
                    JSONObject json = new JSONObject(res);
                    // Each prediction becomes one SearchModel of place_id, the main_text of
                    // structured_formatting, and the full description; a prediction without
                    // structured_formatting throws and ends the whole loop.
                    JSONArray array = json.getJSONArray("predictions");
                    for(int i=0;i<array.length();i++)
                    {
                        JSONObject data = array.getJSONObject(i);
                        String address = JsonUtil.getString(data,"description");
                        String place_id = JsonUtil.getString(data,"place_id");
                        String simpleName = JsonUtil.getString(data.getJSONObject("structured_formatting"),"main_text");
                        Log.d("onResponse地名",address);
                        mList.add(new SearchModel(place_id,simpleName,address));
                    }
                    // 0x222 marks success; an empty predictions array still sends it with an empty
                    // list, while any exception is only printed and sends nothing.
                    msg.what = 0x222;
                    msg.obj = mList;
                    mHandler.sendMessage(msg);
                } catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getlatlng(String placeID, Handler mHandler)
    {
        Message msg = new Message();
        String url= "https://maps.googleapis.com/maps/api/place/details/json?placeid="+placeID+"&key=YOUR_GOOGLE_API_KEY";
        LogUtil.d("根据placeId获取经纬度","---**"+url);
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(watchserver.ServerSetting.REDIRECT).build();
        final Request request = new Request.Builder()
                .url(url).get().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // Failure code shared with getGoogleAddress; obj stays null on this path.
                msg.what = -0x444;
                mHandler.sendMessage(msg);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    String res = response.body().string();
                    Log.d("onResponse", "根据placeId获取经纬度\n"+res);
                    JSONObject json = new JSONObject(res);
                    // Coordinates come from result.geometry.location; a missing level throws and
                    // reaches the catch below.
                    JSONObject data = json.getJSONObject("result");
                    JSONObject geometry= data.getJSONObject("geometry");
                    JSONObject location= geometry.getJSONObject("location");
                    String lat = JsonUtil.getString(location,"lat");
                    String lng = JsonUtil.getString(location,"lng");
                    LatLngModel model = new LatLngModel(lat, lng);
                    // 0x333 marks success, with the LatLngModel of the two coordinate strings in
                    // obj.
                    msg.what = 0x333;
                    msg.obj = model;
                    mHandler.sendMessage(msg);
                } catch(Exception e)
                {
                    // A parse error sends the same -0x444 as a network failure, so what alone does
                    // not tell the two apart.
                    e.printStackTrace();
                    msg.what = -0x444;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    public void getGoogleAddress(String lat, String lng, Handler mHandler)
    {
        Message msg = new Message();
        String url= "https://maps.google.com/maps/api/geocode/json?latlng="+lat+","+lng+"&sensor=false&key=YOUR_GOOGLE_API_KEY";
        LogUtil.d("google根据经纬度获取地址","---**"+url);
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(watchserver.ServerSetting.REDIRECT).build();
        final Request request = new Request.Builder()
                .url(url).get().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // obj is set to an empty String here, as on the not-OK branch below.
                msg.what = -0x444;
                msg.obj = "";
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                // Stays empty unless the status is OK, so the not-OK branch sends -0x444 with an
                // empty String.
                String address = "";
                try
                {
                    String res = response.body().string();
                    Log.d("onResponse", "google根据经纬度获取地址\n"+res);
                    JSONObject json = new JSONObject(res);
                    String status = JsonUtil.getString(json,"status");
                    // Only the first result's formatted_address is used; an OK status with an
                    // empty results array throws at getJSONObject(0) and lands in the catch.
                    if(status.equals("OK"))
                    {
                        JSONArray array = json.getJSONArray("results");
                        JSONObject data = array.getJSONObject(0);
                        address = JsonUtil.getString(data,"formatted_address");
                        Log.d(address, "onResponse: "+address);
                        msg.what = 0x444;
                        msg.obj = address;
                        mHandler.sendMessage(msg);
                    }
                    else
                    {
                        msg.what = -0x444;
                        msg.obj = address;
                        mHandler.sendMessage(msg);
                    }
                } catch(Exception e)
                {
                    // A body that is not JSON, or any other exception here, is only printed and no
                    // Message is sent.
                    e.printStackTrace();
                }
            }
        });
    }
}
