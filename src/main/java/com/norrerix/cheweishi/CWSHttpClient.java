/*
 * Sends the phone-registration requests: ask for an SMS code, check that code to get a token, then
 * post the registration form with the token. Every call uses one shared HttpClient and blocks the
 * calling thread. Each call reads a JSON body whose boolean ret field decides success, and always
 * releases its connection in finally. Failures come back as return values, not as exceptions.
 */
package com.norrerix.cheweishi;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrerix.cheweishi.bean.RegisterInfo;
import com.norrerix.cheweishi.bean.Response;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * 注册http client
 */
public class CWSHttpClient {
    /**
     * Shared by every request. It is built on the first getClient call and then kept for the life
     * of the process; the multithreaded connection manager allows calls from different threads.
     */
    private static HttpClient httpClient = null;
public static final String host="https://www.vehicle-guard.example/";

    private static final String TAG = "CWS register";

    /**
     * 获取HttpClient
     */
    public static HttpClient getClient() {
        // Only the first call builds and configures the client, and later calls return the same
        // instance. The connect timeout is 8000 ms, the read timeout is 15000 ms, and request
        // content uses UTF-8.
        if (null == httpClient) {
            httpClient = new HttpClient(new MultiThreadedHttpConnectionManager());
            httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(8000);
            httpClient.getHttpConnectionManager().getParams().setSoTimeout(15000);
            httpClient.getParams().setContentCharset("UTF-8");
        }
        return httpClient;
    }

// 获取验证码
    public static boolean getVerifyCode(String number) {
        Log.i(TAG, "get confirm code");
        // The number is appended to the query string exactly as passed in.
        String url = host+ "Action/cwsAction_sendSms?number=" + number;
        GetMethod getMethod = new GetMethod(url);
        boolean ret = false;
        try {
            getClient().executeMethod(getMethod);

            JSONObject json = JSON.parseObject(getMethod.getResponseBodyAsString());
            ret= json.getBoolean("ret");
        }
        catch (Exception e) {
            e.printStackTrace();
        } finally {
            getMethod.releaseConnection();
        }
        return ret;
    }
    /**
     * 验证验证码
     */
    public static Response checkVerifyCode(String verify) {
        Log.i(TAG, "confirm msg confirm code");
        Response response=new Response();
        String url = host + "Action/cwsAction_verifyCode?authCode=" + verify;
        GetMethod getMethod = new GetMethod(url);
        try {
            getClient().executeMethod(getMethod);
           JSONObject jobj= JSON.parseObject(getMethod.getResponseBodyAsString());

            response.ret=jobj.getBoolean("ret");
            if(response.ret){
                response.token=jobj.getString("token");
            }else{
                response.msg=jobj.getString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getMethod.releaseConnection();
        }
        return response;
    }

    /**
     * 注册
     *
     * @return 注册失败原因
     */
    public static String register(RegisterInfo info) {
        Log.i(TAG, "register");
        String errMes = null;
        String url = host + "Action/cwsAction_register";
        PostMethod postMethod = new PostMethod(url);
        try {
            // Each RegisterInfo field is sent as a form parameter under the server's name for it,
            // for example machineNO and simNO; token must be the one returned by checkVerifyCode.
            NameValuePair tokenPair = new NameValuePair("token", info.token);
            NameValuePair driverPair = new NameValuePair("driver", info.driver);
            NameValuePair ownerMobile1Pair = new NameValuePair("ownerMobile1", info.ownerMobile1);
            NameValuePair simNoPair = new NameValuePair("simNO", info.simNO);
            NameValuePair carNoPair = new NameValuePair("machineNO", info.machineNO);
            NameValuePair specialRequestPair = new NameValuePair("specialRequest", info.specialRequest);
            NameValuePair driverAddressPair = new NameValuePair("driverAddress", info.driverAddress);
            NameValuePair carBrandPair = new NameValuePair("carBrand", info.carBrand);
            NameValuePair carTypePair = new NameValuePair("carType", info.carType);
            NameValuePair carColorPair = new NameValuePair("carColor", info.carColor);
            NameValuePair carRemarkPair = new NameValuePair("carRemark", info.carRemark);
            postMethod.setRequestBody(new NameValuePair[]{
                            tokenPair, driverPair, ownerMobile1Pair,
                            simNoPair, carNoPair, specialRequestPair,
                            driverAddressPair, carBrandPair, carTypePair,
                            carColorPair, carRemarkPair
                    }
            );
            getClient().executeMethod(postMethod);
            System.out.println(postMethod);
            // A false ret means the server rejected the form, and the body is parsed a second time
            // to read msg.
            boolean ret = JSON.parseObject(postMethod.getResponseBodyAsString()).getBoolean("ret");
            if(!ret){

                errMes = JSON.parseObject(postMethod.getResponseBodyAsString()).getString("msg");
            }
        } catch (Exception e) {
            // Any exception lands here, including a body that is not JSON or one with no ret
            // field.
            errMes = "Fail to connect to server";
            e.printStackTrace();
            System.out.println("exception ==== "+e);
        } finally {
            postMethod.releaseConnection();
        }
        return errMes;
    }

}
