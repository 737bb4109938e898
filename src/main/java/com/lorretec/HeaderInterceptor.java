package com.lorretec;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.squareup.picasso.Downloader;

import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Downloader {

    @VisibleForTesting
    public final Call.Factory client;

    public HeaderInterceptor(OkHttpClient client) {
        this.client = client;
        client.cache();
    }

    @Override
    @NonNull
    public Response load(@NonNull Request request) throws IOException {
        String value = request.url().toString();
        String urlData = null;
        String headers = null;
        String headers2 = null;
        // 从地址中拆出附带的请求头信息
        String[] split0 = value.split(StringDecoder.decode("", ""));
        if (split0.length > 1) {
            value = split0[0];
            urlData = split0[1];

        }

        String[] split = value.split(StringDecoder.decode("", ""));
        if (split.length > 1) {
            if(split[0].contains(StringDecoder.decode("", ""))){
                headers =  split[1];
                value = split[0].split(StringDecoder.decode("", ""))[0];
                headers2 =  split[0].split(StringDecoder.decode("", ""))[1];
            }else if(split[1].contains(StringDecoder.decode("", ""))){
                headers =  split[1].split(StringDecoder.decode("", ""))[0];
                value = split[0];
                headers2 =  split[1].split(StringDecoder.decode("", ""))[1];
            }else{
                headers =  split[1];
                value = split[0];
            }
        } else {
            if(value.contains(StringDecoder.decode("", ""))){
                value =  value.replace(StringDecoder.decode("", ""), "");
                headers =  "";
            }
            if(value.contains(StringDecoder.decode("", ""))){
                headers2 =  value.split(StringDecoder.decode("", ""))[1];
                value = value.split(StringDecoder.decode("", ""))[0];
            }
        }
        Request.Builder builder = new Request.Builder().url(value);
        if(!TextUtils.isEmpty(urlData)) {
            builder.addHeader(StringDecoder.decode("", ""), split0[1]);
        }
        if(!TextUtils.isEmpty(headers2)){
            if(TextUtils.isEmpty(headers)){
                builder.addHeader(StringDecoder.decode("", ""), headers2);
            }else{
                builder.addHeader(StringDecoder.decode("", ""), headers2).addHeader(StringDecoder.decode("", ""), headers);
            }
        }else if(!TextUtils.isEmpty(headers)){
            builder.addHeader(StringDecoder.decode("", ""), headers);
        }

        return client.newCall(builder.build()).execute();
    }

    @Override
    public void shutdown() {
        Cache cache = ((OkHttpClient) client).cache();
        if (cache != null) {
            try {
                cache.close();
            } catch (IOException ignored) {
            }
        }
    }
}
