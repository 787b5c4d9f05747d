/*
 * Version 1 protocol that maps wire types to status codes and switches to version 2 whenever the
 * message type is set.
 */
package com.pingan.core.im.protocol.v1;

public class IMProtocolImpl_V1 extends BaseIMProtocolImpl {

    public IMProtocolImpl_V1() {
        setVersion((byte) 1);
    }

    @Override
    public int getStatusType() {
        int result;
        // Login maps to 0, close to 1, ping to 2, both message and receipt to 3, and login failure
        // to -1; any other type is returned unchanged, so 7 gives 7.
        switch ((int) getType()) {
            case (int) Type.LOGIN_SESSION:
                result = 0;
                break;
            case (int) Type.CLOSE:
                result = 1;
                break;
            case (int) Type.PING:
                result = 2;
                break;
            case (int) Type.MESSAGE:
            case (int) Type.MESSAGE_RECIPT:
                result = 3;
                break;
            case (int) Type.LOGIN_SESSION_FAIL:
                result = -1;
                break;
            default:
                result = getType();
                break;
        }

        return result;
    }

    @Override
    public void setType(short type) {
        super.setType(type);
        // Setting type 3 also sets version 2; setting another type later does not restore version
        // 1.
        if (0x03 == type) {
            setVersion((byte) 0x02);
        }
    }

    /**
     * The type codes fit in a byte and are widened to short or int where they are compared.
     */
    public static final class Type {

        //PING
        public static final byte PING = 2;
        //LOGIN_SESSION
        public static final byte LOGIN_SESSION = 0;
        //LOGIN_SESSION Fail
        public static final byte LOGIN_SESSION_FAIL = -1;
        //CLOSE
        public static final byte CLOSE = 1;

        //MESSAGE

        public static final byte MESSAGE = 3;
        //MESSAGE_RECIPT

        public static final byte MESSAGE_RECIPT = 4;
    }

}
