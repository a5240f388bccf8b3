/*
 * Returns the timestamp of a MrFuturesOptionTrendForceNight message, turned into text, as its
 * target, since the matching channel has an empty key path; a null timestamp yields the string
 * "null".
 */
package cmoney.com.mroptions.model.additionalinformation.trendforce;

import com.privovio.additionalinformation.model.datamanager.IGetTarget;
import com.privovio.additionalinformation.model.vo.ChannelEvent;

public final class IGetTarget_MrFuturesOptionTrendForceNight_Impl implements IGetTarget<ChannelEvent.Message.Base> {
    
    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String getTarget(@org.jetbrains.annotations.Nullable
    ChannelEvent.Message.Base message) {
        return String.valueOf(((MrFuturesOptionTrendForceNight) message).getTimestamp());
    }
}
