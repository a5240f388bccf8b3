/*
 * Uses the supporting-force message's index, converted to a string, as its target key; an index of
 * 5 gives "5".
 */
package cmoney.com.mroptions.model.additionalinformation.supportingforce;

import com.privovio.additionalinformation.model.datamanager.IGetTarget;
import com.privovio.additionalinformation.model.vo.ChannelEvent;

public final class IGetTarget_MrFuturesOptionSupportingForce_Impl implements IGetTarget {
    @Override
    public String getTarget(ChannelEvent.Message.Base value) {
        MrFuturesOptionSupportingForce target = (MrFuturesOptionSupportingForce)value;
        return String.valueOf(target.getIndex());
    }
}
