/*
 * 替身（stand-in）：代替核心 SDK 中的同名模型，只含渠道插件与游戏所用的成员。
 */
package com.soldavio.okjoysdk.api.model.request;

/**
 * 游戏传入的支付参数
 */
public class SoldaVioSdkPayModel {

    private String productId;
    private String orderId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String extraInfo;

    /**
     * @param productId  计费点ID
     * @param orderId    游戏方订单号
     * @param roleId     角色ID
     * @param roleName   角色名称
     * @param roleLevel  角色等级
     * @param serverId   区服ID
     * @param serverName 区服名称
     * @param extraInfo  透传数据
     */
    public SoldaVioSdkPayModel(String productId, String orderId, String roleId, String roleName,
                               String roleLevel, String serverId, String serverName, String extraInfo) {
        this.productId = productId;
        this.orderId = orderId;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serverId = serverId;
        this.serverName = serverName;
        this.extraInfo = extraInfo;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
