/*
 * Gives an IndexCommodity message's key as its target. This is the string the parser read from
 * index 1, and other types fail the cast.
 */
package cmoney.com.mroptions.model.additionalinformation.candlestick.index;

import com.privovio.additionalinformation.model.datamanager.IGetTarget;
import com.privovio.additionalinformation.model.vo.ChannelEvent;

import org.jetbrains.annotations.NotNull;

public final class IGetTarget_IndexCommodity_Impl implements IGetTarget {
    public IGetTarget_IndexCommodity_Impl() {
    }

    @Override
    public @NotNull
    String getTarget(@NotNull ChannelEvent.Message.Base dateClass) {
        return ((IndexCommodity)dateClass).getCommKey();
    }
}
