/*
 * Uses the statistic's commKey as its target key, the same field the subscribe channel in this
 * package names as its key path.
 */
package cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.day;

import com.privovio.additionalinformation.model.datamanager.IGetTarget;
import com.privovio.additionalinformation.model.vo.ChannelEvent;

public final class IGetTarget_TransactionTypeStatistic_Impl implements IGetTarget {
  @Override
  public String getTarget(ChannelEvent.Message.Base value) {
    TransactionTypeStatistic target = (TransactionTypeStatistic) value;
    return target.getCommKey();
  }
}
