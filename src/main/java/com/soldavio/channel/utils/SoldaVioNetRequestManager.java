/*
 * Sends the three fusion requests (init, login verification and order creation) and turns each
 * JSON reply into a typed model for an SoldaVioInterfaceListener. Every method builds an anonymous
 * SoldaVioBaseRequestData that supplies the URL and, for login and order, extends the base
 * parameters; postRequest from the base class then sends it. A reply whose code is 0 and that
 * carries data goes to onSuccess. Any other code goes to onFail with the server's code and message;
 * an empty or non-JSON reply, or code 0 without data, goes to onFail with -1; and transport
 * failures reach onFail unchanged. A null listener is accepted and simply receives nothing.
 */
package com.soldavio.channel.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.soldavio.channel.model.SoldaVioFusionInitResponseModel;
import com.soldavio.channel.model.SoldaVioFusionLoginResponseModel;
import com.soldavio.channel.model.SoldaVioFusionOrderResponseModel;
import com.soldavio.okjoysdk.entity.request.SoldaVioBaseRequestData;
import com.soldavio.okjoysdk.entity.request.SoldaVioRequestMap;
import com.soldavio.okjoysdk.network.util.SoldaVioBaseNetworkUtil;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;

/**
 * 渠道相关网络请求类
 *
 */
public class SoldaVioNetRequestManager extends SoldaVioBaseNetworkUtil {

    /**
     * 服务端返回为空、不是 JSON，或成功却没有 data 时回调的提示
     */
    private static final String PARSE_FAILED_MESSAGE = "服务端返回数据解析失败";

    /**
     * 解析服务端返回的数据
     *
     * @param response      服务端返回
     * @param classOfT      结果模型类
     * @return 结果模型；返回为空或不是 JSON 时为 null
     */
    private static <T> T parseResponse(String response, Class<T> classOfT) {
        try {
            return new Gson().fromJson(response, classOfT);
        } catch (JsonParseException e) {
            return null;
        }
    }


    /**
     * 融合版的初始化接口
     *
     * @param context       上下文
     * @param listener      监听器
     */
    public static void fusionInitInterfaceRequest(Context context, final SoldaVioInterfaceListener<SoldaVioFusionInitResponseModel> listener) {

        // The init request adds no parameters of its own, so only what the base class's
        // buildRequestParams produces is sent.
        SoldaVioBaseRequestData requestData = new SoldaVioBaseRequestData(context) {

            @Override
            public String getRequestUrl() {
                return "https://sdk.example/common/?ct=system&ac=fusionInit";
            }
        };

        postRequest(requestData.getRequestUrl(), requestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String response) {
                // Success is decided by the code field inside the parsed reply, so a reply that
                // was delivered can still end in onFail. Server errors and transport errors both
                // arrive through onFail and can only be told apart by their code values.
                SoldaVioFusionInitResponseModel responseModel = parseResponse(response, SoldaVioFusionInitResponseModel.class);
                if (responseModel == null || responseModel.getCode() == 0 && responseModel.getData() == null) {
                    if (listener != null) {
                        listener.onFail(-1, PARSE_FAILED_MESSAGE);
                    }
                } else if (responseModel.getCode() == 0) {
                    if (listener != null) {
                        listener.onSuccess(responseModel);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    listener.onFail(code, message);
                }
            }
        });
    }

    /**
     * 融合版的登录验证接口
     *
     * @param context       上下文
     * @param token         登录token
     * @param userId        用户ID
     * @param extendData    扩展数据（未使用）
     * @param listener      监听器
     */
    public static void fusionLoginInterfaceRequest(Context context, final String token, final String userId, final String extendData, final SoldaVioInterfaceListener<SoldaVioFusionLoginResponseModel> listener) {

        SoldaVioBaseRequestData requestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                // Calling super first keeps the common parameters from the base class and appends
                // the login fields to them.
                SoldaVioRequestMap map = super.buildRequestParams();

                // 服务器校验的用户信息
                map.putParameter("token", token);

                // 用户ID
                map.putParameter("uid", userId);

                return map;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.example/common/?ct=user&ac=fusionLogin";
            }
        };

        // Reply handling is the same as for the init request, but parsed into the login model.
        postRequest(requestData.getRequestUrl(), requestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String response) {
                SoldaVioFusionLoginResponseModel responseModel = parseResponse(response, SoldaVioFusionLoginResponseModel.class);
                if (responseModel == null || responseModel.getCode() == 0 && responseModel.getData() == null) {
                    if (listener != null) {
                        listener.onFail(-1, PARSE_FAILED_MESSAGE);
                    }
                } else if (responseModel.getCode() == 0) {
                    if (listener != null) {
                        listener.onSuccess(responseModel);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    listener.onFail(code, message);
                }
            }
        });
    }

    /**
     * 融合版的下单接口
     *
     * @param context       上下文
     * @param uid           用户ID
     * @param productId     计费点ID
     * @param gameOrderNo   游戏订单号
     * @param roleId        游戏内角色ID
     * @param roleName      游戏内角色名称
     * @param roleLevel     游戏内角色等级
     * @param serverId      游戏内区服ID
     * @param serverName    游戏内区服名称
     * @param extendData    游戏透传扩展数据
     * @param listener      监听器
     */
    public static void fusionOrderInterfaceRequest(Context context, final String uid, final String productId, final String gameOrderNo, final String roleId
            , final String roleName, final String roleLevel, final String serverId, final String serverName, final String extendData
            , final SoldaVioInterfaceListener<SoldaVioFusionOrderResponseModel> listener) {


        SoldaVioBaseRequestData requestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {

                // The base parameters come first and the order fields are added on top. The user
                // ID goes under the key rid and the game's order number under gamecno.
                SoldaVioRequestMap map = super.buildRequestParams();

                // 用户ID
                map.putParameter("rid", uid);

                // 商品ID
                map.putParameter("productid", productId);

                // 游戏方订单号
                map.putParameter("gamecno", gameOrderNo);

                // 角色ID
                map.putParameter("roleid", roleId);

                // 角色名称
                map.putParameter("rolename", roleName);

                // 角色等级
                map.putParameter("rolelevel", roleLevel);

                // 服务器ID
                map.putParameter("serverid", serverId);

                // 服务器名称
                map.putParameter("servername", serverName);

                // 扩展数据
                map.putParameter("extradata", extendData);

                return map;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.example/common/?ct=pay&ac=fusionOrder";
            }
        };

        postRequest(requestData.getRequestUrl(), requestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String response) {
                // On success the listener gets the model whose data holds the SDK order number,
                // price, product name and signature read from the reply.
                SoldaVioFusionOrderResponseModel responseModel = parseResponse(response, SoldaVioFusionOrderResponseModel.class);
                if (responseModel == null || responseModel.getCode() == 0 && responseModel.getData() == null) {
                    if (listener != null) {
                        listener.onFail(-1, PARSE_FAILED_MESSAGE);
                    }
                } else if (responseModel.getCode() == 0) {
                    if (listener != null) {
                        listener.onSuccess(responseModel);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    // Network-level failure: the code and message come from postRequest, not from
                    // a parsed reply.
                    listener.onFail(code, message);
                }
            }
        });
    }
}
