/*
 * Maps a three-element list (timestamp, strike price, key) to an IndexCalculation message and back
 * again.
 */
package cmoney.com.mroptions.model.additionalinformation.candlestick.index;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

public final class IDataParser_IndexCalculation_Impl implements IDataParser {
    public IDataParser_IndexCalculation_Impl() {
    }

    @Override
    public @NotNull
    ChannelEvent.Message.Base parse(@NotNull List<String> list) {
        // Only the first two positions are parsed. The key at index 2 passes through unchanged,
        // and a list shorter than three throws IndexOutOfBoundsException.
        Long timestamp = PrimitiveParser.INSTANCE.parseLongOrNull(list.get(0));
        Double strikePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(list.get(1));
        String commKey = list.get(2);
        return new IndexCalculation(commKey, strikePrice, timestamp);
    }

    @Override
    public @NotNull
    List<String> toOrigin(@NotNull ChannelEvent.Message.Base obj) {
        // Keeps parse's order, timestamp first. Any message that is not an IndexCalculation throws
        // ClassCastException at the cast.
        return Arrays.asList(new String[]{String.valueOf(((IndexCalculation)obj).getTimestamp()), String.valueOf(((IndexCalculation)obj).getStrikePrice()), ((IndexCalculation)obj).getCommKey()});
    }
}
