package com.zenvivel.strong;

/**
 * 远程暴露的SSO服务回调
 */
public interface IRemoteSSOCallback extends android.os.IInterface {

    /**
     * 收到客户端断开连接
     */
    public void clientUnbind(int errocode) throws android.os.RemoteException;

    /**
     * 判断是是否用户登录
     */
    public void isUserLogin(boolean islogin, int accountid, String v, String xpushuoc, String xtalkuoc)
            throws android.os.RemoteException;

}
