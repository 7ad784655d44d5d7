/*
 * Conversion factors between bitcoin and satoshi, where one BTC is 100,000,000 satoshi.
 */
package easy.earn.btc.utils;

public class Constants {
    public static final float btcToSatoshi = 100000000F;
    public static final double satoshiToBtc = 0.00000001;
}
