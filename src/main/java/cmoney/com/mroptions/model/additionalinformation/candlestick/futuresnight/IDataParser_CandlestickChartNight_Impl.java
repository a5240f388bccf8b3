/*
 * Converts between a positional list of seven strings and a CandlestickChartNight message, both
 * ways. parse reads fixed indices and toOrigin writes those same indices back, so the two methods
 * must change together if the field order changes.
 */
package cmoney.com.mroptions.model.additionalinformation.candlestick.futuresnight;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

public final class IDataParser_CandlestickChartNight_Impl implements IDataParser {
    public IDataParser_CandlestickChartNight_Impl() {
    }

    @Override
    public @NotNull
    ChannelEvent.Message.Base parse(@NotNull List<String> list) {
        // Index order is close, timestamp, minute interval, low, high, key, open. A list shorter
        // than seven throws IndexOutOfBoundsException. The numeric fields are boxed, so each can
        // hold null.
        Double closePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(list.get(0));
        Long timestamp = PrimitiveParser.INSTANCE.parseLongOrNull(list.get(1));
        Integer minuteInterval = PrimitiveParser.INSTANCE.parseIntOrNull(list.get(2));
        Double lowestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(list.get(3));
        Double highestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(list.get(4));
        String commKey = list.get(5);
        Double openPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(list.get(6));
        return new CandlestickChartNight(commKey, minuteInterval, openPrice, highestPrice, lowestPrice, closePrice, timestamp);
    }

    @Override
    public @NotNull
    List<String> toOrigin(@NotNull ChannelEvent.Message.Base obj) {
        // Rebuilds the list in parse's index order. A null boxed field becomes the text "null",
        // and an open of "101" carried as a Double comes back as "101.0".
        return Arrays.asList(new String[]{String.valueOf(((CandlestickChartNight)obj).getClosePrice()), String.valueOf(((CandlestickChartNight)obj).getTimestamp()), String.valueOf(((CandlestickChartNight)obj).getMinuteInterval()), String.valueOf(((CandlestickChartNight)obj).getLowestPrice()), String.valueOf(((CandlestickChartNight)obj).getHighestPrice()), ((CandlestickChartNight)obj).getCommKey(), String.valueOf(((CandlestickChartNight)obj).getOpenPrice())});
    }
}
