/*
 * Converts between a raw row of four strings and a TransactionTypeStatisticNight message. parse
 * reads timestamp, bid volume, ask volume and commKey from indexes 0 to 3, and toOrigin writes
 * them back in that same order. This index order has to stay in step with the four column names in
 * this package's subscribe-channel class.
 */
package cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.night;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

public final class IDataParser_TransactionTypeStatisticNight_Impl implements IDataParser<ChannelEvent.Message.Base> {
    
    @java.lang.Override
    public ChannelEvent.Message.Base parse(@org.jetbrains.annotations.Nullable
    List<String> row) {
        Long timestamp = PrimitiveParser.INSTANCE.parseLongOrNull(row.get(0));
        Long totalBidVolume = PrimitiveParser.INSTANCE.parseLongOrNull(row.get(1));
        Long totalAskVolume = PrimitiveParser.INSTANCE.parseLongOrNull(row.get(2));
        String commKey = row.get(3);
        // The constructor takes commKey first and timestamp last, unlike the row order, so these
        // arguments must not be rearranged to follow the indexes.
        return new TransactionTypeStatisticNight(commKey, totalBidVolume, totalAskVolume, timestamp);
    }
    
    @java.lang.Override
    public List<String> toOrigin(ChannelEvent.Message.Base base) {
        TransactionTypeStatisticNight night = (TransactionTypeStatisticNight) base;
        // String.valueOf turns a null Long into the text "null", so a field that parse left null
        // comes back as that string rather than as an empty cell.
        return Arrays.asList(new String[]{String.valueOf(night.getTimestamp()),
                String.valueOf(night.getTotalBidVolume()), String.valueOf(night.getTotalAskVolume()),
                night.getCommKey()});
    }
}
