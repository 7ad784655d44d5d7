/*
 * Contract for fragments that handle a back press themselves and report a boolean result.
 */
package easy.earn.btc.pager;

public interface IOnBackPressed {
    boolean onBackPressed();
}
