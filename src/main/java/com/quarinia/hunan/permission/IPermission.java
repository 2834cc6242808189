package com.quarinia.hunan.permission;

/**
 * Receives the outcome of a permission request, keyed by the caller's requestCode.
 */
public interface IPermission {

    /**
     * 选择的权限全部同意通过,都是这个
     * @param requestCode 权限编码
     */
    void permissionSuccess(int requestCode);

    /**
     * 选择的权限有一个不同意
     * @param requestCode   权限编码
     */
    void permissionFailed(int requestCode);

}
