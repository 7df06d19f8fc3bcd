// Stand-in for the payment service that the app's rewards are paid through: no payment can be made here, so every payment answers unpaid.
package billing;

public final class PayService {

    /** The payment's answer: whether it was paid, and the message to show the payer. */
    public interface Callback {
        void onResult(boolean paid, String msg);
    }

    private PayService() {
    }

    /** Pays the order (the page's reward link) for the payer; the answer is always unpaid. */
    public static void pay(String order, String payer, Callback callback) {
        callback.onResult(false, "支付未完成");
    }
}
