/*
 * Returns the commKey of a TransactionTypeStatisticNight message as its target, the same field the
 * matching subscribe channel names in its key path; any other message type fails the cast with a
 * ClassCastException.
 */
package cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.night;

import com.privovio.additionalinformation.model.datamanager.IGetTarget;
import com.privovio.additionalinformation.model.vo.ChannelEvent;

public final class IGetTarget_TransactionTypeStatisticNight_Impl implements IGetTarget<ChannelEvent.Message.Base> {
    
    @java.lang.Override
    public java.lang.String getTarget(@org.jetbrains.annotations.Nullable
    ChannelEvent.Message.Base message) {
        return ((TransactionTypeStatisticNight) message).getCommKey();
    }
}
