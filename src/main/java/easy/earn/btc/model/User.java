package easy.earn.btc.model;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import easy.earn.btc.App;
import easy.earn.btc.utils.Constants;

public class User {

    private static final String REFFER_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    public boolean signIn;
    public boolean onboard = true;
    public boolean promo;
    /** In BTC. */
    public float balance;
    /** First start, ms. */
    public long dateStart;
    /** The user's own referral code, 20 characters. */
    public String reffer;
    /** When the next reward may be taken, ms. */
    private long timeReward;
    /** Every credit to the balance, oldest first. */
    private List<Credit> history = new ArrayList<>();

    public static User create() {
        User user = new User();
        user.dateStart = System.currentTimeMillis();
        SecureRandom random = new SecureRandom();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            code.append(REFFER_CHARS.charAt(random.nextInt(REFFER_CHARS.length())));
        }
        user.reffer = code.toString();
        return user;
    }

    /** The BTC credited for one reward. */
    public static float getPayout() {
        return 0.000001F;
    }

    public float getBalance() {
        return balance;
    }

    /** A balance that grows is kept in the history as one credit; the user is saved for the next start. */
    public void setBalance(float balance) {
        long satoshi = Math.round((balance - this.balance) * Constants.btcToSatoshi);
        if (satoshi > 0) {
            history.add(new Credit(satoshi, System.currentTimeMillis()));
        }
        this.balance = balance;
        App.updateCurrentUser();
    }

    public List<Credit> getHistory() {
        return history;
    }

    public void setTimeReward(long timeReward) {
        this.timeReward = timeReward;
    }

    /** Ms left until the next reward, 0 or less when it is ready. */
    public long getRewardTimeDelta() {
        return timeReward - System.currentTimeMillis();
    }

    public String getReffer() {
        return reffer;
    }

    public static class Credit {
        public final long satoshi;
        public final long date;

        public Credit(long satoshi, long date) {
            this.satoshi = satoshi;
            this.date = date;
        }
    }
}
