/*
 * Receives the payment outcome: success, or an error with a message.
 */
package lib.data.pay;

public interface AliPayResultListener {
    void onAlipaySuccess();
    void onAlipayError(String msg);
}
