/*
 * Uses the market message's date, turned into a string, as its target key, so a date field of 7
 * gives the key "7".
 */
package cmoney.com.mroptions.model.additionalinformation.marketlongshort;

import com.privovio.additionalinformation.model.datamanager.IGetTarget;
import com.privovio.additionalinformation.model.vo.ChannelEvent;

public final class IGetTarget_MrFuturesOptionMarket_Impl implements IGetTarget {
  @Override
  public String getTarget(ChannelEvent.Message.Base value) {
    MrFuturesOptionMarket target = (MrFuturesOptionMarket)value;
    return String.valueOf(target.getDate());
  }
}
