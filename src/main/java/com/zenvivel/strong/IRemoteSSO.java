package com.zenvivel.strong;

/**
 * 远程暴露的SSO服务 <br>
 */
public interface IRemoteSSO extends android.os.IInterface {
    /**
     * 请求票根。
     */
    public void requestTicket();

    /**
     * 注册连接状态回调 <br>
     */
    public void registerCallback(IRemoteSSOCallback cb);

    /**
     * 注销已注册连接状态回调 <br>
     */
    public void unregisterCallback(IRemoteSSOCallback cb);

}
