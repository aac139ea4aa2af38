/*
 * Callbacks for an ad's life (start, click, finish and error), each carrying one string payload
 * for the game.
 */
package ad.intf;

/**
 * What an ad SDK reports back to N7Ad, each with its payload for the game.
 */
public interface n7ad_callback {
    void adsStart(String ret);

    void adsClick(String ret);

    void adsFinish(String ret);

    void adsError(String ret);
}
