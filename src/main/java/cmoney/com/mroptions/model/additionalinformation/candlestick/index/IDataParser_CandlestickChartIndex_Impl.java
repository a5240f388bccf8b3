/*
 * Converts between a positional list of seven strings and a CandlestickChartIndex message, both
 * ways. parse reads fixed indices and toOrigin writes the same ones back, so the two methods must
 * change together.
 */
package cmoney.com.mroptions.model.additionalinformation.candlestick.index;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

public final class IDataParser_CandlestickChartIndex_Impl implements IDataParser {
    public IDataParser_CandlestickChartIndex_Impl() {
    }

    @Override
    public @NotNull
    ChannelEvent.Message.Base parse(@NotNull List<String> list) {
        // Index order is close, timestamp, minute interval, low, high, key, open. A list shorter
        // than seven throws IndexOutOfBoundsException, and the boxed numeric fields can each hold
        // null.
        Double closePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(list.get(0));
        Long timestamp = PrimitiveParser.INSTANCE.parseLongOrNull(list.get(1));
        Integer minuteInterval = PrimitiveParser.INSTANCE.parseIntOrNull(list.get(2));
        Double lowestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(list.get(3));
        Double highestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(list.get(4));
        String commKey = list.get(5);
        Double openPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(list.get(6));
        return new CandlestickChartIndex(commKey, minuteInterval, openPrice, highestPrice, lowestPrice, closePrice, timestamp);
    }

    @Override
    public @NotNull
    List<String> toOrigin(@NotNull ChannelEvent.Message.Base obj) {
        // Rebuilds the list in parse's order. A null boxed field becomes "null", and an open of
        // "101" carried as a Double returns as "101.0".
        return Arrays.asList(new String[]{String.valueOf(((CandlestickChartIndex)obj).getClosePrice()), String.valueOf(((CandlestickChartIndex)obj).getTimestamp()), String.valueOf(((CandlestickChartIndex)obj).getMinuteInterval()), String.valueOf(((CandlestickChartIndex)obj).getLowestPrice()), String.valueOf(((CandlestickChartIndex)obj).getHighestPrice()), ((CandlestickChartIndex)obj).getCommKey(), String.valueOf(((CandlestickChartIndex)obj).getOpenPrice())});
    }
}
