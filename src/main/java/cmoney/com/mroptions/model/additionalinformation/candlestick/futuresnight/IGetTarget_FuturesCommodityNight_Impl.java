/*
 * Gives a FuturesCommodityNight message's key as its target. This is the string the parser read
 * from index 1, and any other message type fails the cast.
 */
package cmoney.com.mroptions.model.additionalinformation.candlestick.futuresnight;

import com.privovio.additionalinformation.model.datamanager.IGetTarget;
import com.privovio.additionalinformation.model.vo.ChannelEvent;

import org.jetbrains.annotations.NotNull;

public final class IGetTarget_FuturesCommodityNight_Impl implements IGetTarget {
    public IGetTarget_FuturesCommodityNight_Impl() {
    }

    @Override
    public @NotNull
    String getTarget(@NotNull ChannelEvent.Message.Base dateClass) {
        return ((FuturesCommodityNight)dateClass).getCommKey();
    }
}
