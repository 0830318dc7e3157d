package app.billing;

/**
 * Stand-in for the app store's billing service, which is not rebuilt here. Every purchase answers
 * unpaid; only a test's own call to answerPaid(true) changes that.
 */
public final class Billing {

    private static boolean paid;

    private Billing() {
    }

    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    public static boolean purchase(String productId) {
        return paid;
    }
}
