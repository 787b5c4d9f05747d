/*
 * Fixed texts for the explanation dialog in PermissionActivity.requestPermissionsEx, which shows
 * the name in one text view and the content in the other. Each constant pairs the permission's
 * short display name with a message saying what it is used for.
 */
package com.zalberex.fibp.permission;

public enum PermissionDialogInfomation {
    /**
     * The camera constants share one display name and the photo-album constants share another;
     * only their purpose text differs.
     */
    CAMREA_TO_FACE("摄像头", "示例应用希望访问您的摄像头权限，用于为您提供拍照功能以便人脸识别使用，退出当前页面后该功能将不会继续使用您的摄像头权限"),
    CAMREA_TO_ID_CARD("摄像头", "示例应用希望访问您的摄像头权限，用于为您提供拍照功能以便身份证图片使用，退出当前页面后该功能将不会继续使用您的摄像头权限"),
    PHOTO_TO_ID_CARD("相册", "示例应用希望访问您的相册权限，用于访问您的相册以便身份证图片使用，退出当前页面后该功能将不会继续使用您的相册权限"),
    CAMREA_TO_HEAD("摄像头", "示例应用希望访问您的摄像头权限，用于为您提供拍照功能以便上传头像使用，退出当前页面后该功能将不会继续使用您的摄像头权限"),
    PHOTO_TO_HEAD("相册", "示例应用希望访问您的相册权限，用于访问您的相册以便上传头像使用，退出当前页面后该功能将不会继续使用您的相册权限"),
    CAMREA_TO_PUBLISH_POST("摄像头", "示例应用希望访问您的摄像头权限，用于为您提供拍照功能以便发布内容使用，退出当前页面后该功能将不会继续使用您的摄像头权限"),
    PHOTO_TO_PUBLISH_POST("相册", "示例应用希望访问您的相册权限，用于访问您的相册以便发布内容使用，退出当前页面后该功能将不会继续使用您的相册权限");

    private String permissionName;
    private String permissionContent;

    PermissionDialogInfomation(String permissionName, String permissionContent) {
        this.permissionName = permissionName;
        this.permissionContent = permissionContent;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public String getPermissionContent() {
        return permissionContent;
    }

}
