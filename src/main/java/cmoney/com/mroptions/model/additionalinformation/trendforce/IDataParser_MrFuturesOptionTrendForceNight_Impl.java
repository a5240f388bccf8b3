/*
 * Converts between a three-string row and a MrFuturesOptionTrendForceNight message. It reads
 * timestamp, trend force and trend wave band from indexes 0, 1 and 2, and writes them back in the
 * same order. It mirrors the day-session parser field for field and differs only in the message
 * class it builds and casts to.
 */
package cmoney.com.mroptions.model.additionalinformation.trendforce;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

public final class IDataParser_MrFuturesOptionTrendForceNight_Impl implements IDataParser<ChannelEvent.Message.Base> {
    
    @java.lang.Override
    @org.jetbrains.annotations.Nullable
    public ChannelEvent.Message.Base parse(@org.jetbrains.annotations.Nullable
    List<String> row) {
        Long timestamp = PrimitiveParser.INSTANCE.parseLongOrNull(row.get(0));
        Long trendForce = PrimitiveParser.INSTANCE.parseLongOrNull(row.get(1));
        // The wave band is parsed as an Integer while the other two fields are Long, so the
        // message constructor's third parameter type must match.
        Integer trendWaveBand = PrimitiveParser.INSTANCE.parseIntOrNull(row.get(2));
        return new MrFuturesOptionTrendForceNight(timestamp, trendForce, trendWaveBand);
    }
    
    @java.lang.Override
    public List<String> toOrigin(ChannelEvent.Message.Base base) {
        MrFuturesOptionTrendForceNight night = (MrFuturesOptionTrendForceNight) base;
        // String.valueOf writes a null field as the text "null".
        return Arrays.asList(new String[]{String.valueOf(night.getTimestamp()), String.valueOf(night.getTrendForce()),
                String.valueOf(night.getTrendWaveBand())});
    }
}
