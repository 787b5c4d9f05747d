package cn.org.bjca.anysign.android.R3.api;

/** Stand-in for the BJCA AnySign SDK's evidence kinds (the SDK is not served). */
public enum BioType {
    PHOTO_SIGNER_IDENTITY_CARD_FRONT, PHOTO_SIGNER_IDENTITY_CARD_BACK, PHOTO_SIGNER, AUDIO, VIDEO
}
