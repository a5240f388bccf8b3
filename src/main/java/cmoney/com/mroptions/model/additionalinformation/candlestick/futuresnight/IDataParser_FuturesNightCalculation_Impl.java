/*
 * Maps a three-element string list (timestamp, strike price, key) to a FuturesNightCalculation
 * message, and maps the message back into the same positions.
 */
package cmoney.com.mroptions.model.additionalinformation.candlestick.futuresnight;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

public final class IDataParser_FuturesNightCalculation_Impl implements IDataParser {
    public IDataParser_FuturesNightCalculation_Impl() {
    }

    @Override
    public @NotNull
    ChannelEvent.Message.Base parse(@NotNull List<String> list) {
        // The key at index 2 is taken as is, without parsing, so any string passes through
        // unchanged. Only the two numeric positions go through the null-returning parsers.
        Long timestamp = PrimitiveParser.INSTANCE.parseLongOrNull(list.get(0));
        Double strikePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(list.get(1));
        String commKey = list.get(2);
        return new FuturesNightCalculation(commKey, strikePrice, timestamp);
    }

    @Override
    public @NotNull
    List<String> toOrigin(@NotNull ChannelEvent.Message.Base obj) {
        // Output order must match parse's indices, timestamp first. A message of another type
        // throws ClassCastException at the cast.
        return Arrays.asList(new String[]{String.valueOf(((FuturesNightCalculation)obj).getTimestamp()), String.valueOf(((FuturesNightCalculation)obj).getStrikePrice()), ((FuturesNightCalculation)obj).getCommKey()});
    }
}
