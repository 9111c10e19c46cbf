/*
 * Converts an OkHttp response into the typed result of a JsonCallback subclass, taking the target
 * type from the subclass's generic argument. convertSuccess takes one of three paths: read a Void
 * payload as SimpleResponse, buffer an LzyResponse payload as text, scan it with parseResponse and
 * then parse it in full, or reject at once. Status 888 or 889 broadcasts ACTION_TOKEN_EXPIRE,
 * resets the cached login flag and token, and fails; any status other than 200 fails with the
 * server message. The message field carries text from parseResponse to convertSuccess.
 */
package com.caldavan.qpp.callback;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.caldavan.qpp.FrameworkApp;
import com.caldavan.qpp.R;
import com.caldavan.qpp.base.ExtraConfig;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.model.SimpleResponse;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.utils.Convert;
import com.caldavan.qpp.utils.NetUtil;
import com.caldavan.qpp.utils.ShowToast;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.BaseRequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Must be subclassed with a concrete type argument, e.g. new
 * JsonCallback<LzyResponse<AccountModel>>(){}, because the type is read by reflection; if the
 * direct superclass is not parameterized, the cast in convertSuccess throws ClassCastException.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private String message;

    @Override
    public T convertSuccess(Response response) throws Exception {
        /**
         * 如果返回的数据解析是一个Bean对象，这里按照如下方式解析，
         */
        //得到带泛型的父类类型
        Type genType = getClass().getGenericSuperclass();
        //得到父类的泛型实参
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        // For JsonCallback<LzyResponse<AccountModel>> this is LzyResponse<AccountModel>, giving
        // rawType LzyResponse.class and typeArgument AccountModel.class; for JsonCallback<String>
        // it is a plain Class and the check below throws.
        Type type = params[0];
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalStateException("没有填写泛型参数");
        }
        //得到具体的属性类型
        Type rawType = ((ParameterizedType) type).getRawType();
        //解析完成以后，rawType就是下面的LzyResponse.class
        Type typeArgument = ((ParameterizedType) type).getActualTypeArguments()[0];//实际的json数据格式
        //创建json解析器
        JsonReader jsonReader = new JsonReader(response.body().charStream());
        // The Void test runs before the raw-type test, so any parameterized type whose first
        // argument is Void, not only LzyResponse<Void>, takes the SimpleResponse path.
        LzyResponse data = null;

        // For a Void payload the body is read as SimpleResponse; its status is checked as below:
        // 888 or 889 ends the login, any other status than 200 fails.
        if (typeArgument == Void.class) {
            //解析实际的json数据格式如果 typeArgument 是空json

            SimpleResponse simpleResponse = Convert.fromJson(jsonReader, SimpleResponse.class);
            response.close();
            data = simpleResponse.toLzyResponse();
            if (data.status == 888 || data.status == 889) {
                FrameworkApp.getAppContext().sendBroadcast(new Intent(ExtraConfig.BaseReceiverAction.ACTION_TOKEN_EXPIRE));
                PreferenceCache.putIsFirstLogin(false);
                PreferenceCache.putToken("");
            }
            if (data.status != 200) {
                throw new IllegalStateException(data.message);
            }
        } else if (rawType == LzyResponse.class) {
            //解析实际的json数据格式如果 typeArgument 不为空json

            //先只解析基础信息LzyResponse获取status
            String json = StringConvert.create().convertSuccess(response);
            // The body is buffered as a string so it can be scanned for status first and then
            // parsed again with the full generic type.
            boolean isNeedLogin = parseResponse(json);
            if(isNeedLogin){
                //登陆过期广播
                Intent intent = new Intent(ExtraConfig.BaseReceiverAction.ACTION_TOKEN_EXPIRE);
                FrameworkApp.getAppContext().sendBroadcast(intent);
                //初始化用户信息
                PreferenceCache.putIsFirstLogin(false);
                PreferenceCache.putToken("");
                // Uses a fixed timeout text when the server sent no message or an empty one.
                if("".equals(message) || message == null){
                    throw new IllegalStateException("登录超时，请重新登录");
                }else {
                    throw new IllegalStateException(message);
                }
            }else {
                data = Convert.fromJson(json, type);
                response.close();
                int code = data.status;
                if (code != 200) {
                    throw new IllegalStateException(data.message);
                }
            }
        } else {
            //基类参数错误，无法解析
            response.close();
            // Reached for a parameterized type whose raw type is not LzyResponse and whose first
            // argument is not Void, e.g. JsonCallback<List<String>>.
            throw new IllegalStateException("基类错误无法解析!");
        }

        // The cast is unchecked because of erasure, so a mismatch with T shows up only where the
        // caller uses the value.
        return (T) data;
    }

    /**
     * Returns true only for status "888" or "889". A body that is not an object, or one lacking
     * status, is logged and treated as false.
     */
    private boolean parseResponse(String response) throws Exception {
        boolean isNeedLogin = false;
        try {
            JsonParser parser = new JsonParser();
            JsonObject jsonObject = parser.parse(response).getAsJsonObject();
            // A numeric status also matches, since getAsString renders the number 888 as "888".
            String status = jsonObject.get("status").getAsString();
            // Saved in a field for the caller's exception text; null when the key is missing or null.
            message= jsonObject.has("message") && !jsonObject.get("message").isJsonNull() ? jsonObject.get("message").getAsString() : null;
            //判断登录过期
            if("888".equals(status) || "889".equals(status)){
                isNeedLogin =true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isNeedLogin;
    }

    /**
     * When an app context exists and NetUtil reports state -1, shows the net_error string with
     * ShowToast's duration argument 3 and throws a RuntimeException so the request goes no
     * further; super.onBefore has already run by then.
     */
    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        //判断网络
        if(FrameworkApp.getAppContext() != null && NetUtil.getNetWorkState(FrameworkApp.getAppContext()) == -1){
            //请检查网络状态
            ShowToast.toastTime(FrameworkApp.getAppContext(),FrameworkApp.getAppContext().getResources().getString(R.string.net_error),3);
            //无网络时中断请求
            throw new RuntimeException();
        }

    }
}
