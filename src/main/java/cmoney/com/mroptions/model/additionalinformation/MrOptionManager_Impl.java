/*
 * Maps each of eighteen Kotlin data classes to the machinery that fetches and delivers it. Each
 * class gets a Recover/DealWith key pair, a SubscriptionConfiguration, the classes that need it
 * and the classes it references. A key pair selects one of seven handler instances from
 * getSubscriptionHandlerMap. Every handler is built from the shared configuration map and the
 * shared event data manager map, plus dependencies obtained from inherited getters. All tables and
 * handlers are created lazily on first call, with double-checked locking on this object's monitor.
 * Getters may therefore call one another in any order, and each object is created at most once per
 * manager.
 */
package cmoney.com.mroptions.model.additionalinformation;

import cmoney.com.mroptions.model.additionalinformation.candlestick.futures.CandlestickChartFutures;
import cmoney.com.mroptions.model.additionalinformation.candlestick.futures.FuturesCalculation;
import cmoney.com.mroptions.model.additionalinformation.candlestick.futures.FuturesCommodity;
import cmoney.com.mroptions.model.additionalinformation.candlestick.futures.IDataParser_CandlestickChartFutures_Impl;
import cmoney.com.mroptions.model.additionalinformation.candlestick.futures.IDataParser_FuturesCalculation_Impl;
import cmoney.com.mroptions.model.additionalinformation.candlestick.futures.IDataParser_FuturesCommodity_Impl;
import cmoney.com.mroptions.model.additionalinformation.candlestick.futures.IGetTarget_CandlestickChartFutures_Impl;
import cmoney.com.mroptions.model.additionalinformation.candlestick.futures.IGetTarget_FuturesCalculation_Impl;
import cmoney.com.mroptions.model.additionalinformation.candlestick.futures.IGetTarget_FuturesCommodity_Impl;
import cmoney.com.mroptions.model.additionalinformation.candlestick.futures.ISubscribeChannel_FuturesCalculation_Impl;
import cmoney.com.mroptions.model.additionalinformation.candlestick.futuresnight.CandlestickChartNight;
import cmoney.com.mroptions.model.additionalinformation.candlestick.futuresnight.FuturesCommodityNight;
import cmoney.com.mroptions.model.additionalinformation.candlestick.futuresnight.FuturesNightCalculation;
import cmoney.com.mroptions.model.additionalinformation.candlestick.futuresnight.IDataParser_CandlestickChartNight_Impl;
import cmoney.com.mroptions.model.additionalinformation.candlestick.futuresnight.IDataParser_FuturesCommodityNight_Impl;
import cmoney.com.mroptions.model.additionalinformation.candlestick.futuresnight.IDataParser_FuturesNightCalculation_Impl;
import cmoney.com.mroptions.model.additionalinformation.candlestick.futuresnight.IGetTarget_CandlestickChartNight_Impl;
import cmoney.com.mroptions.model.additionalinformation.candlestick.futuresnight.IGetTarget_FuturesCommodityNight_Impl;
import cmoney.com.mroptions.model.additionalinformation.candlestick.futuresnight.IGetTarget_FuturesNightCalculation_Impl;
import cmoney.com.mroptions.model.additionalinformation.candlestick.futuresnight.ISubscribeChannel_FuturesNightCalculation_Impl;
import cmoney.com.mroptions.model.additionalinformation.candlestick.index.CandlestickChartIndex;
import cmoney.com.mroptions.model.additionalinformation.candlestick.index.IDataParser_CandlestickChartIndex_Impl;
import cmoney.com.mroptions.model.additionalinformation.candlestick.index.IDataParser_IndexCalculation_Impl;
import cmoney.com.mroptions.model.additionalinformation.candlestick.index.IDataParser_IndexCommodity_Impl;
import cmoney.com.mroptions.model.additionalinformation.candlestick.index.IGetTarget_CandlestickChartIndex_Impl;
import cmoney.com.mroptions.model.additionalinformation.candlestick.index.IGetTarget_IndexCalculation_Impl;
import cmoney.com.mroptions.model.additionalinformation.candlestick.index.IGetTarget_IndexCommodity_Impl;
import cmoney.com.mroptions.model.additionalinformation.candlestick.index.ISubscribeChannel_IndexCalculation_Impl;
import cmoney.com.mroptions.model.additionalinformation.candlestick.index.IndexCalculation;
import cmoney.com.mroptions.model.additionalinformation.candlestick.index.IndexCommodity;
import cmoney.com.mroptions.model.additionalinformation.energy.IDataParser_MrFuturesOptionFuturesOptionStethoscopeEnergyName_Impl;
import cmoney.com.mroptions.model.additionalinformation.energy.IGetTarget_MrFuturesOptionFuturesOptionStethoscopeEnergyName_Impl;
import cmoney.com.mroptions.model.additionalinformation.energy.MrFuturesOptionFuturesOptionStethoscopeEnergyName;
import cmoney.com.mroptions.model.additionalinformation.marketlongshort.IDataParser_MrFuturesOptionMarket_Impl;
import cmoney.com.mroptions.model.additionalinformation.marketlongshort.IGetTarget_MrFuturesOptionMarket_Impl;
import cmoney.com.mroptions.model.additionalinformation.marketlongshort.MrFuturesOptionMarket;
import cmoney.com.mroptions.model.additionalinformation.stethoscopevalue.IDataParser_MrFuturesOptionStethoscopeValue_Impl;
import cmoney.com.mroptions.model.additionalinformation.stethoscopevalue.IGetTarget_MrFuturesOptionStethoscopeValue_Impl;
import cmoney.com.mroptions.model.additionalinformation.stethoscopevalue.ISubscribeChannel_MrFuturesOptionStethoscopeValue_Impl;
import cmoney.com.mroptions.model.additionalinformation.stethoscopevalue.MrFuturesOptionStethoscopeValue;
import cmoney.com.mroptions.model.additionalinformation.supportingforce.IDataParser_MrFuturesOptionSupportingForce_Impl;
import cmoney.com.mroptions.model.additionalinformation.supportingforce.IGetTarget_MrFuturesOptionSupportingForce_Impl;
import cmoney.com.mroptions.model.additionalinformation.supportingforce.ISubscribeChannel_MrFuturesOptionSupportingForce_Impl;
import cmoney.com.mroptions.model.additionalinformation.supportingforce.MrFuturesOptionSupportingForce;
import cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.day.IDataParser_TransactionTypeStatistic_Impl;
import cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.day.IGetTarget_TransactionTypeStatistic_Impl;
import cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.day.ISubscribeChannel_TransactionTypeStatistic_Impl;
import cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.day.TransactionTypeStatistic;
import cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.night.IDataParser_TransactionTypeStatisticNight_Impl;
import cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.night.IGetTarget_TransactionTypeStatisticNight_Impl;
import cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.night.ISubscribeChannel_TransactionTypeStatisticNight_Impl;
import cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.night.TransactionTypeStatisticNight;
import cmoney.com.mroptions.model.additionalinformation.trendforce.IDataParser_MrFuturesOptionTrendForceNight_Impl;
import cmoney.com.mroptions.model.additionalinformation.trendforce.IDataParser_MrFuturesOptionTrendForce_Impl;
import cmoney.com.mroptions.model.additionalinformation.trendforce.IGetTarget_MrFuturesOptionTrendForceNight_Impl;
import cmoney.com.mroptions.model.additionalinformation.trendforce.IGetTarget_MrFuturesOptionTrendForce_Impl;
import cmoney.com.mroptions.model.additionalinformation.trendforce.ISubscribeChannel_MrFuturesOptionTrendForceNight_Impl;
import cmoney.com.mroptions.model.additionalinformation.trendforce.ISubscribeChannel_MrFuturesOptionTrendForce_Impl;
import cmoney.com.mroptions.model.additionalinformation.trendforce.MrFuturesOptionTrendForce;
import cmoney.com.mroptions.model.additionalinformation.trendforce.MrFuturesOptionTrendForceNight;

import com.privovio.additionalinformation.Information;
import com.privovio.additionalinformation.model.datamanager.BaseDataManager;
import com.privovio.additionalinformation.model.local.CacheStrategy;
import com.privovio.additionalinformation.model.remote.Recover;
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration;
import com.privovio.additionalinformation.model.subscription.SubscriptionHandlerBase;
import com.privovio.additionalinformation.model.vo.IDataParser_LiquidationSignal_Impl;
import com.privovio.additionalinformation.model.vo.IGetTarget_LiquidationSignal_Impl;
import com.privovio.additionalinformation.model.vo.ISubscribeChannel_LiquidationSignal_Impl;
import com.privovio.additionalinformation.model.vo.LiquidationSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * The unchecked warnings come from raw ArrayList and raw Pair constructors used to fill the typed
 * maps. The compiler does not check element types here, so a new entry must match the map's
 * declared generics by hand, or a ClassCastException surfaces later in whatever code reads it.
 */
@SuppressWarnings("unchecked")
public final class MrOptionManager_Impl extends MrOptionManager {
  /**
   * Every handler field is volatile and is written once, inside synchronized(this). The lock-free
   * fast path in its getter therefore sees either null or a fully constructed handler. This field
   * holds the handler registered under the key pair (MULTIPLE, NON).
   */
  private volatile MultipleCacheHandler_Impl _multipleCacheHandler;

  /**
   * Handler registered under (ALL, NON).
   */
  private volatile SimpleCacheHandler_Impl _simpleCacheHandler;

  /**
   * Handler registered under (MULTIPLE, MULTIPLE).
   */
  private volatile MultipleSubscriptionHandler_Impl _multipleSubscriptionHandler;

  /**
   * Handler registered under (NON, ALL).
   */
  private volatile SimpleSubscriptionHandler_MrOptionManager_0_Impl _simpleSubscriptionHandler;

  /**
   * Handler registered under (ALL, ALL). It is a separate instance from the (NON, ALL) handler,
   * although both are built with identical constructor arguments.
   */
  private volatile SimpleSubscriptionHandler_MrOptionManager_1_Impl _simpleSubscriptionHandler_1;

  /**
   * Handler registered under (TARGET, NON).
   */
  private volatile TargetCacheHandler_Impl _targetCacheHandler;

  /**
   * Handler registered under (TARGET, TARGET).
   */
  private volatile TargetSubscriptionHandler_Impl _targetSubscriptionHandler;

  /**
   * Created empty and passed by reference to all seven handler constructors. This class never puts
   * into it, so any entries come from the handlers or the base class. It is a ConcurrentHashMap,
   * so those later concurrent writes need no lock here.
   */
  private volatile Map<KClass<?>, BaseDataManager> _eventDataManagerMap;

  /**
   * Keyed by kotlin.Pair, which compares by value. A Pair built anywhere else with the same two
   * enum constants finds the same handler.
   */
  private volatile Map<Pair<Information.Recover, Information.DealWith>, SubscriptionHandlerBase> _subscriptionHandlerMap;

  /**
   * Gives, for each registered class, the key pair used to look up its handler in the subscription
   * handler map.
   */
  private volatile Map<KClass<?>, Pair<Information.Recover, Information.DealWith>> _kClassToKeyPairMap;

  /**
   * Maps a class to the classes that list it as a reference. It is the exact inverse of the
   * references map below.
   */
  private volatile Map<KClass<?>, List<KClass<?>>> _kClassToNeedKClassesMap;

  /**
   * Holds one SubscriptionConfiguration per registered class. Every handler constructor takes this
   * map, so it is always built before any handler exists.
   */
  private volatile Map<KClass<?>, SubscriptionConfiguration> _kClassToConfigurationMap;

  /**
   * Maps a class to the classes it refers to. Only the (MULTIPLE, NON) handler receives this map
   * directly.
   */
  private volatile Map<KClass<?>, List<KClass<?>>> _kClassToReferencesMap;

  @Override
  protected Map<KClass<?>, BaseDataManager> getEventDataManagerMap() {
    // Fast path: once the field is set, it is read without taking the lock.
    if (this._eventDataManagerMap != null) {
      return this._eventDataManagerMap;
    } else {
      // Slow path: the lock serialises first-time creation with every other lazy getter in this
      // class, because all of them lock the same monitor.
      synchronized(this) {
        // Re-check under the lock, because another thread may have created the map between the
        // unlocked read and acquiring the monitor. Without this check, two different maps could be
        // handed out.
        if(this._eventDataManagerMap == null) {
          // Unlike the other tables, this map is published empty. Its contents are added later by
          // other code.
          this._eventDataManagerMap = new ConcurrentHashMap<KClass<?>, BaseDataManager>();
        }
        return this._eventDataManagerMap;
      }
    }
  }

  /**
   * Lazily builds the handler for the (NON, ALL) key pair, which in the key pair table is used
   * only by LiquidationSignal. Its constructor receives the JSON parser, which none of the three
   * cache handlers get.
   */
  SimpleSubscriptionHandler_MrOptionManager_0_Impl getSimpleSubscriptionHandler() {
    if (this._simpleSubscriptionHandler != null) {
      return this._simpleSubscriptionHandler;
    } else {
      synchronized(this) {
        if(this._simpleSubscriptionHandler == null) {
          // The nested getters also synchronize on this. Java monitors are reentrant, so calling
          // them while already holding the lock does not block, and the configuration map is fully
          // built before the handler receives it.
          this._simpleSubscriptionHandler = new SimpleSubscriptionHandler_MrOptionManager_0_Impl(getWebSocketProvider(), getWebImpl(), getKClassToConfigurationMap(), getEventDataManagerMap(), getDatabase().strategyDao(), getDatabase().additionDao(), getJsonParser(), getOperatorDispatcher(), getIoDispatcher());
        }
        return this._simpleSubscriptionHandler;
      }
    }
  }

  /**
   * Lazily builds the handler for (ALL, NON), used by MrFuturesOptionMarket, IndexCommodity and
   * MrFuturesOptionFuturesOptionStethoscopeEnergyName. All three have Additional.Normal
   * configurations with a Recover.All descriptor.
   */
  SimpleCacheHandler_Impl getSimpleCacheHandler() {
    if (this._simpleCacheHandler != null) {
      return this._simpleCacheHandler;
    } else {
      synchronized(this) {
        if(this._simpleCacheHandler == null) {
          // This is the same argument list as the simple subscription handlers, minus the JSON
          // parser.
          this._simpleCacheHandler = new SimpleCacheHandler_Impl(getWebSocketProvider(), getWebImpl(), getKClassToConfigurationMap(), getEventDataManagerMap(), getDatabase().strategyDao(), getDatabase().additionDao(), getOperatorDispatcher(), getIoDispatcher());
        }
        return this._simpleCacheHandler;
      }
    }
  }

  /**
   * Lazily builds the handler for (ALL, ALL), used by MrFuturesOptionTrendForce,
   * MrFuturesOptionTrendForceNight and MrFuturesOptionSupportingForce. All three are RealTime
   * configurations.
   */
  SimpleSubscriptionHandler_MrOptionManager_1_Impl getSimpleSubscriptionHandler1() {
    if (this._simpleSubscriptionHandler_1 != null) {
      return this._simpleSubscriptionHandler_1;
    } else {
      synchronized(this) {
        if(this._simpleSubscriptionHandler_1 == null) {
          // The arguments are identical to those of the _0 handler, so the two differ only in
          // their handler class.
          this._simpleSubscriptionHandler_1 = new SimpleSubscriptionHandler_MrOptionManager_1_Impl(getWebSocketProvider(), getWebImpl(), getKClassToConfigurationMap(), getEventDataManagerMap(), getDatabase().strategyDao(), getDatabase().additionDao(), getJsonParser(), getOperatorDispatcher(), getIoDispatcher());
        }
        return this._simpleSubscriptionHandler_1;
      }
    }
  }

  /**
   * Lazily builds the handler for (MULTIPLE, NON), used by the three candlestick chart classes.
   * Each of those has a Recover.Multiple descriptor naming a Calculation class.
   */
  MultipleCacheHandler_Impl getMultipleCacheHandler() {
    if (this._multipleCacheHandler != null) {
      return this._multipleCacheHandler;
    } else {
      synchronized(this) {
        if(this._multipleCacheHandler == null) {
          // This is the widest constructor in the class. It is the only handler given the
          // references map and the reference converter map, and it shares the multi data manager
          // factory map with the (MULTIPLE, MULTIPLE) handler. It shares the provider-id map with
          // the (TARGET, NON) handler.
          this._multipleCacheHandler = new MultipleCacheHandler_Impl(getWebSocketProvider(), getWebImpl(), getKClassToConfigurationMap(), getEventDataManagerMap(), getDatabase().strategyDao(), getDatabase().additionDao(), getMultiDataManagerFactoryMap(), getKClassToReferencesMap(), getReferenceConverterMap(), getProviderIdToSubscriberInfoMap(), getOperatorDispatcher(), getIoDispatcher());
        }
        return this._multipleCacheHandler;
      }
    }
  }

  /**
   * Lazily builds the handler for (MULTIPLE, MULTIPLE), used by TransactionTypeStatistic,
   * TransactionTypeStatisticNight and MrFuturesOptionStethoscopeValue. All three are RealTime
   * configurations with a subscribe channel.
   */
  MultipleSubscriptionHandler_Impl getMultipleSubscriptionHandler() {
    if (this._multipleSubscriptionHandler != null) {
      return this._multipleSubscriptionHandler;
    } else {
      synchronized(this) {
        if(this._multipleSubscriptionHandler == null) {
          // It receives the same multi data manager factory map as the (MULTIPLE, NON) handler,
          // and in addition the JSON parser.
          this._multipleSubscriptionHandler = new MultipleSubscriptionHandler_Impl(getWebSocketProvider(), getWebImpl(), getKClassToConfigurationMap(), getEventDataManagerMap(), getDatabase().strategyDao(), getDatabase().additionDao(), getMultiDataManagerFactoryMap(), getJsonParser(), getOperatorDispatcher(), getIoDispatcher());
        }
        return this._multipleSubscriptionHandler;
      }
    }
  }

  /**
   * Lazily builds the handler for (TARGET, TARGET), used by FuturesCalculation,
   * FuturesNightCalculation and IndexCalculation. These three classes are also the only keys
   * besides LiquidationSignal in the need map.
   */
  TargetSubscriptionHandler_Impl getTargetSubscriptionHandler() {
    if (this._targetSubscriptionHandler != null) {
      return this._targetSubscriptionHandler;
    } else {
      synchronized(this) {
        if(this._targetSubscriptionHandler == null) {
          this._targetSubscriptionHandler = new TargetSubscriptionHandler_Impl(getWebSocketProvider(), getWebImpl(), getKClassToConfigurationMap(), getEventDataManagerMap(), getDatabase().strategyDao(), getDatabase().additionDao(), getJsonParser(), getOperatorDispatcher(), getIoDispatcher());
        }
        return this._targetSubscriptionHandler;
      }
    }
  }

  /**
   * Lazily builds the handler for (TARGET, NON), used by FuturesCommodity and
   * FuturesCommodityNight. Both have Recover.Target descriptors with a "CommKey" key list.
   * IndexCommodity is keyed (ALL, NON) instead, so it does not reach this handler.
   */
  TargetCacheHandler_Impl getTargetCacheHandler() {
    if (this._targetCacheHandler != null) {
      return this._targetCacheHandler;
    } else {
      synchronized(this) {
        if(this._targetCacheHandler == null) {
          // Like the other cache handlers it gets no JSON parser. It gets the provider-id map,
          // which it shares with the (MULTIPLE, NON) handler.
          this._targetCacheHandler = new TargetCacheHandler_Impl(getWebSocketProvider(), getWebImpl(), getKClassToConfigurationMap(), getEventDataManagerMap(), getDatabase().strategyDao(), getDatabase().additionDao(), getProviderIdToSubscriberInfoMap(), getOperatorDispatcher(), getIoDispatcher());
        }
        return this._targetCacheHandler;
      }
    }
  }

  /**
   * Builds the dispatch table from key pair to handler. Each value is the same instance held in
   * that handler's field, so a direct getter call and a lookup through the map return one object.
   * Every pair used in the key pair map appears here, and all seven entries here are used there. A
   * class given a new pair would need a new entry, or its lookup returns null.
   */
  @Override
  protected Map<Pair<Information.Recover, Information.DealWith>, SubscriptionHandlerBase> getSubscriptionHandlerMap() {
    if (this._subscriptionHandlerMap != null) {
      return this._subscriptionHandlerMap;
    } else {
      synchronized(this) {
        if(this._subscriptionHandlerMap == null) {
          // The map is filled in a local variable and assigned to the field only at the end. The
          // unlocked fast path therefore never sees a partially filled table.
          Map<Pair<Information.Recover, Information.DealWith>, SubscriptionHandlerBase> _map = new ConcurrentHashMap<Pair<Information.Recover, Information.DealWith>, SubscriptionHandlerBase>();
          // Trace for LiquidationSignal: getKClassToKeyPairMap yields (NON, ALL), which finds this
          // entry and returns the _0 simple subscription handler.
          _map.put(new Pair(Information.Recover.NON, Information.DealWith.ALL), getSimpleSubscriptionHandler());
          // Calling a handler getter here builds that handler on the spot if it does not exist
          // yet. The first call to this method therefore creates all seven handlers.
          _map.put(new Pair(Information.Recover.ALL, Information.DealWith.NON), getSimpleCacheHandler());
          _map.put(new Pair(Information.Recover.ALL, Information.DealWith.ALL), getSimpleSubscriptionHandler1());
          _map.put(new Pair(Information.Recover.MULTIPLE, Information.DealWith.NON), getMultipleCacheHandler());
          _map.put(new Pair(Information.Recover.MULTIPLE, Information.DealWith.MULTIPLE), getMultipleSubscriptionHandler());
          _map.put(new Pair(Information.Recover.TARGET, Information.DealWith.TARGET), getTargetSubscriptionHandler());
          _map.put(new Pair(Information.Recover.TARGET, Information.DealWith.NON), getTargetCacheHandler());
          // Published only after all seven puts have completed.
          this._subscriptionHandlerMap = _map;
        }
        return this._subscriptionHandlerMap;
      }
    }
  }

  /**
   * Gives each of the eighteen registered classes its key pair. The Recover half of every pair
   * matches the Recover argument in that class's SubscriptionConfiguration, checked entry by
   * entry. Changing one without the other would send a class to a handler whose recovery mode
   * disagrees with its configuration. Trace: CandlestickChartFutures yields (MULTIPLE, NON), which
   * resolves to getMultipleCacheHandler.
   */
  @Override
  protected Map<KClass<?>, Pair<Information.Recover, Information.DealWith>> getKClassToKeyPairMap() {
    if (this._kClassToKeyPairMap != null) {
      return this._kClassToKeyPairMap;
    } else {
      synchronized(this) {
        if(this._kClassToKeyPairMap == null) {
          Map<KClass<?>, Pair<Information.Recover, Information.DealWith>> _map = new ConcurrentHashMap<KClass<?>, Pair<Information.Recover, Information.DealWith>>();
          // LiquidationSignal is the only class keyed with Recover.NON.
          _map.put(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class), new Pair(Information.Recover.NON, Information.DealWith.ALL));
          _map.put(JvmClassMappingKt.getKotlinClass(MrFuturesOptionMarket.class), new Pair(Information.Recover.ALL, Information.DealWith.NON));
          _map.put(JvmClassMappingKt.getKotlinClass(CandlestickChartFutures.class), new Pair(Information.Recover.MULTIPLE, Information.DealWith.NON));
          // Each of the three Calculation classes is keyed (TARGET, TARGET), and each one's
          // Recover.Multiple-bearing candlestick class is keyed (MULTIPLE, NON).
          _map.put(JvmClassMappingKt.getKotlinClass(FuturesCalculation.class), new Pair(Information.Recover.TARGET, Information.DealWith.TARGET));
          // FuturesCommodity and FuturesCommodityNight use (TARGET, NON), matching their
          // Recover.Target descriptors.
          _map.put(JvmClassMappingKt.getKotlinClass(FuturesCommodity.class), new Pair(Information.Recover.TARGET, Information.DealWith.NON));
          _map.put(JvmClassMappingKt.getKotlinClass(CandlestickChartNight.class), new Pair(Information.Recover.MULTIPLE, Information.DealWith.NON));
          _map.put(JvmClassMappingKt.getKotlinClass(FuturesNightCalculation.class), new Pair(Information.Recover.TARGET, Information.DealWith.TARGET));
          _map.put(JvmClassMappingKt.getKotlinClass(FuturesCommodityNight.class), new Pair(Information.Recover.TARGET, Information.DealWith.NON));
          _map.put(JvmClassMappingKt.getKotlinClass(CandlestickChartIndex.class), new Pair(Information.Recover.MULTIPLE, Information.DealWith.NON));
          _map.put(JvmClassMappingKt.getKotlinClass(IndexCalculation.class), new Pair(Information.Recover.TARGET, Information.DealWith.TARGET));
          // IndexCommodity uses (ALL, NON), matching its Recover.All descriptor rather than the
          // Recover.Target used by the futures commodity classes.
          _map.put(JvmClassMappingKt.getKotlinClass(IndexCommodity.class), new Pair(Information.Recover.ALL, Information.DealWith.NON));
          // The three (ALL, ALL) classes are all RealTime configurations.
          _map.put(JvmClassMappingKt.getKotlinClass(MrFuturesOptionTrendForce.class), new Pair(Information.Recover.ALL, Information.DealWith.ALL));
          _map.put(JvmClassMappingKt.getKotlinClass(MrFuturesOptionTrendForceNight.class), new Pair(Information.Recover.ALL, Information.DealWith.ALL));
          // The three (MULTIPLE, MULTIPLE) classes are all RealTime configurations.
          _map.put(JvmClassMappingKt.getKotlinClass(TransactionTypeStatistic.class), new Pair(Information.Recover.MULTIPLE, Information.DealWith.MULTIPLE));
          _map.put(JvmClassMappingKt.getKotlinClass(TransactionTypeStatisticNight.class), new Pair(Information.Recover.MULTIPLE, Information.DealWith.MULTIPLE));
          _map.put(JvmClassMappingKt.getKotlinClass(MrFuturesOptionFuturesOptionStethoscopeEnergyName.class), new Pair(Information.Recover.ALL, Information.DealWith.NON));
          _map.put(JvmClassMappingKt.getKotlinClass(MrFuturesOptionSupportingForce.class), new Pair(Information.Recover.ALL, Information.DealWith.ALL));
          _map.put(JvmClassMappingKt.getKotlinClass(MrFuturesOptionStethoscopeValue.class), new Pair(Information.Recover.MULTIPLE, Information.DealWith.MULTIPLE));
          // Published after all eighteen entries are in place.
          this._kClassToKeyPairMap = _map;
        }
        return this._kClassToKeyPairMap;
      }
    }
  }

  /**
   * For a key class, this lists the classes that name it in the references map. It is the inverse
   * of getKClassToReferencesMap: X appears under Y here exactly when Y appears under X there,
   * checked for every entry. Only four classes are keys, so looking up any other class returns
   * null rather than an empty list.
   */
  @Override
  protected Map<KClass<?>, List<KClass<?>>> getKClassToNeedKClassesMap() {
    if (this._kClassToNeedKClassesMap != null) {
      return this._kClassToNeedKClassesMap;
    } else {
      synchronized(this) {
        if(this._kClassToNeedKClassesMap == null) {
          Map<KClass<?>, List<KClass<?>>> _map = new ConcurrentHashMap<KClass<?>, List<KClass<?>>>();
          {
            // Lists all seventeen registered classes other than LiquidationSignal itself. This
            // matches every one of them listing LiquidationSignal as a reference.
            ArrayList _tmp = new ArrayList();
            _tmp.add(JvmClassMappingKt.getKotlinClass(MrFuturesOptionMarket.class));
            _tmp.add(JvmClassMappingKt.getKotlinClass(CandlestickChartFutures.class));
            _tmp.add(JvmClassMappingKt.getKotlinClass(FuturesCalculation.class));
            _tmp.add(JvmClassMappingKt.getKotlinClass(FuturesCommodity.class));
            _tmp.add(JvmClassMappingKt.getKotlinClass(CandlestickChartNight.class));
            _tmp.add(JvmClassMappingKt.getKotlinClass(FuturesNightCalculation.class));
            _tmp.add(JvmClassMappingKt.getKotlinClass(FuturesCommodityNight.class));
            _tmp.add(JvmClassMappingKt.getKotlinClass(CandlestickChartIndex.class));
            _tmp.add(JvmClassMappingKt.getKotlinClass(IndexCalculation.class));
            _tmp.add(JvmClassMappingKt.getKotlinClass(IndexCommodity.class));
            _tmp.add(JvmClassMappingKt.getKotlinClass(MrFuturesOptionTrendForce.class));
            _tmp.add(JvmClassMappingKt.getKotlinClass(MrFuturesOptionTrendForceNight.class));
            _tmp.add(JvmClassMappingKt.getKotlinClass(TransactionTypeStatistic.class));
            _tmp.add(JvmClassMappingKt.getKotlinClass(TransactionTypeStatisticNight.class));
            _tmp.add(JvmClassMappingKt.getKotlinClass(MrFuturesOptionFuturesOptionStethoscopeEnergyName.class));
            _tmp.add(JvmClassMappingKt.getKotlinClass(MrFuturesOptionSupportingForce.class));
            _tmp.add(JvmClassMappingKt.getKotlinClass(MrFuturesOptionStethoscopeValue.class));
            _map.put(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class), _tmp);
          }
          {
            // This mirrors CandlestickChartFutures, which lists FuturesCalculation in the
            // references map and names it as the last argument of its Recover.Multiple.
            ArrayList _tmp_1 = new ArrayList();
            _tmp_1.add(JvmClassMappingKt.getKotlinClass(CandlestickChartFutures.class));
            _map.put(JvmClassMappingKt.getKotlinClass(FuturesCalculation.class), _tmp_1);
          }
          {
            // The same pairing for the night variants: CandlestickChartNight refers to
            // FuturesNightCalculation.
            ArrayList _tmp_2 = new ArrayList();
            _tmp_2.add(JvmClassMappingKt.getKotlinClass(CandlestickChartNight.class));
            _map.put(JvmClassMappingKt.getKotlinClass(FuturesNightCalculation.class), _tmp_2);
          }
          {
            // The same pairing for the index variants: CandlestickChartIndex refers to
            // IndexCalculation.
            ArrayList _tmp_3 = new ArrayList();
            _tmp_3.add(JvmClassMappingKt.getKotlinClass(CandlestickChartIndex.class));
            _map.put(JvmClassMappingKt.getKotlinClass(IndexCalculation.class), _tmp_3);
          }
          // Published only after all four lists are attached.
          this._kClassToNeedKClassesMap = _map;
        }
        return this._kClassToNeedKClassesMap;
      }
    }
  }

  /**
   * Builds one SubscriptionConfiguration for each of the same eighteen classes. In this table
   * every class whose DealWith is NON gets an Additional.Normal configuration carrying a Recover
   * descriptor (All, Multiple or Target). Every other class gets a RealTime configuration carrying
   * an ISubscribeChannel implementation. Each configuration also gets its own parser and target
   * implementations, and a one-element list holding a LiquidationSignal whose second argument is
   * -1.
   */
  @Override
  protected Map<KClass<?>, SubscriptionConfiguration> getKClassToConfigurationMap() {
    if (this._kClassToConfigurationMap != null) {
      return this._kClassToConfigurationMap;
    } else {
      synchronized(this) {
        if(this._kClassToConfigurationMap == null) {
          Map<KClass<?>, SubscriptionConfiguration> _map = new ConcurrentHashMap<KClass<?>, SubscriptionConfiguration>();
          {
            // The one-element list passed as the third configuration argument. Across the table,
            // its LiquidationSignal's first argument is 0, 2, 4 or 7. Every night variant carries
            // 7.
            ArrayList _tmp = new ArrayList();
            _tmp.add(new LiquidationSignal(0, -1));
            // CacheStrategy.Non is a shared singleton, so reusing INSTANCE creates no new objects.
            CacheStrategy.Non cacheStrategy = CacheStrategy.Non.INSTANCE;
            // The Recover.NON argument matches LiquidationSignal's (NON, ALL) key pair. The name
            // string passed first is "ILiquidationSignal", not the class's simple name.
            _map.put(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class), new SubscriptionConfiguration.RealTime("ILiquidationSignal", JvmClassMappingKt.getKotlinClass(LiquidationSignal.class), _tmp, new IDataParser_LiquidationSignal_Impl(), new IGetTarget_LiquidationSignal_Impl(), Information.Recover.NON, cacheStrategy, 1, new ISubscribeChannel_LiquidationSignal_Impl()));
          }
          {
            ArrayList _tmp_1 = new ArrayList();
            _tmp_1.add(new LiquidationSignal(2, -1));
            CacheStrategy.Non cacheStrategy_1 = CacheStrategy.Non.INSTANCE;
            // These nine labels go, together with the name, into Recover.All for
            // MrFuturesOptionMarket.
            ArrayList _tmp_2 = new ArrayList();
            _tmp_2.add("多空指標");
            _tmp_2.add("成交量");
            _tmp_2.add("收盤價");
            _tmp_2.add("日期");
            _tmp_2.add("最低價");
            _tmp_2.add("最高價");
            _tmp_2.add("漲跌");
            _tmp_2.add("短線多空");
            _tmp_2.add("開盤價");
            // Additional.Normal with Recover.ALL and Recover.All, matching the (ALL, NON) key pair
            // that routes it to the simple cache handler.
            _map.put(JvmClassMappingKt.getKotlinClass(MrFuturesOptionMarket.class), new SubscriptionConfiguration.Additional.Normal("MrFuturesOptionMarket", JvmClassMappingKt.getKotlinClass(MrFuturesOptionMarket.class), _tmp_1, new IDataParser_MrFuturesOptionMarket_Impl(), new IGetTarget_MrFuturesOptionMarket_Impl(), Information.Recover.ALL, cacheStrategy_1, 1, new Recover.All("MrFuturesOptionMarket", _tmp_2)));
          }
          {
            ArrayList _tmp_3 = new ArrayList();
            _tmp_3.add(new LiquidationSignal(2, -1));
            CacheStrategy.Non cacheStrategy_2 = CacheStrategy.Non.INSTANCE;
            // These are the same two labels that FuturesCommodity and FuturesCommodityNight pass
            // to Recover.Target, but here there is no key list, because Recover.All takes only a
            // name and labels.
            ArrayList _tmp_4 = new ArrayList();
            _tmp_4.add("參考價");
            _tmp_4.add("標的");
            _map.put(JvmClassMappingKt.getKotlinClass(IndexCommodity.class), new SubscriptionConfiguration.Additional.Normal("IndexCommodity", JvmClassMappingKt.getKotlinClass(IndexCommodity.class), _tmp_3, new IDataParser_IndexCommodity_Impl(), new IGetTarget_IndexCommodity_Impl(), Information.Recover.ALL, cacheStrategy_2, 1, new Recover.All("IndexCommodity", _tmp_4)));
          }
          {
            ArrayList _tmp_5 = new ArrayList();
            _tmp_5.add(new LiquidationSignal(4, -1));
            CacheStrategy.Non cacheStrategy_3 = CacheStrategy.Non.INSTANCE;
            // The day and night trend-force entries differ only in their name string, their
            // LiquidationSignal value (4 against 7), and their parser, target and channel classes.
            _map.put(JvmClassMappingKt.getKotlinClass(MrFuturesOptionTrendForce.class), new SubscriptionConfiguration.RealTime("MrFuturesOptionTrendForce<FuturesTick>", JvmClassMappingKt.getKotlinClass(MrFuturesOptionTrendForce.class), _tmp_5, new IDataParser_MrFuturesOptionTrendForce_Impl(), new IGetTarget_MrFuturesOptionTrendForce_Impl(), Information.Recover.ALL, cacheStrategy_3, 1, new ISubscribeChannel_MrFuturesOptionTrendForce_Impl()));
          }
          {
            ArrayList _tmp_6 = new ArrayList();
            _tmp_6.add(new LiquidationSignal(7, -1));
            CacheStrategy.Non cacheStrategy_4 = CacheStrategy.Non.INSTANCE;
            _map.put(JvmClassMappingKt.getKotlinClass(MrFuturesOptionTrendForceNight.class), new SubscriptionConfiguration.RealTime("MrFuturesOptionTrendForce<FuturesTickNight>", JvmClassMappingKt.getKotlinClass(MrFuturesOptionTrendForceNight.class), _tmp_6, new IDataParser_MrFuturesOptionTrendForceNight_Impl(), new IGetTarget_MrFuturesOptionTrendForceNight_Impl(), Information.Recover.ALL, cacheStrategy_4, 1, new ISubscribeChannel_MrFuturesOptionTrendForceNight_Impl()));
          }
          {
            ArrayList _tmp_7 = new ArrayList();
            _tmp_7.add(new LiquidationSignal(0, -1));
            // This is the only configuration with a cache strategy other than Non: a OneDay
            // strategy built with 0L and TimeUnit.MINUTES.
            CacheStrategy.OneDay cacheStrategy_5 = new CacheStrategy.OneDay(0L, TimeUnit.MINUTES);
            ArrayList _tmp_8 = new ArrayList();
            _tmp_8.add("能量名稱");
            _tmp_8.add("能量類型");
            // This is one of three Additional.Normal entries using Recover.All, all of which route
            // to the (ALL, NON) simple cache handler.
            _map.put(JvmClassMappingKt.getKotlinClass(MrFuturesOptionFuturesOptionStethoscopeEnergyName.class), new SubscriptionConfiguration.Additional.Normal("MrFuturesOptionFuturesOptionStethoscopeEnergyName", JvmClassMappingKt.getKotlinClass(MrFuturesOptionFuturesOptionStethoscopeEnergyName.class), _tmp_7, new IDataParser_MrFuturesOptionFuturesOptionStethoscopeEnergyName_Impl(), new IGetTarget_MrFuturesOptionFuturesOptionStethoscopeEnergyName_Impl(), Information.Recover.ALL, cacheStrategy_5, 1, new Recover.All("MrFuturesOptionFuturesOptionStethoscopeEnergyName", _tmp_8)));
          }
          {
            ArrayList _tmp_9 = new ArrayList();
            _tmp_9.add(new LiquidationSignal(2, -1));
            CacheStrategy.Non cacheStrategy_6 = CacheStrategy.Non.INSTANCE;
            // This RealTime entry with Recover.ALL matches the (ALL, ALL) key pair shared with
            // both trend-force classes.
            _map.put(JvmClassMappingKt.getKotlinClass(MrFuturesOptionSupportingForce.class), new SubscriptionConfiguration.RealTime("MrFuturesOptionSupportingForce", JvmClassMappingKt.getKotlinClass(MrFuturesOptionSupportingForce.class), _tmp_9, new IDataParser_MrFuturesOptionSupportingForce_Impl(), new IGetTarget_MrFuturesOptionSupportingForce_Impl(), Information.Recover.ALL, cacheStrategy_6, 1, new ISubscribeChannel_MrFuturesOptionSupportingForce_Impl()));
          }
          {
            ArrayList _tmp_10 = new ArrayList();
            _tmp_10.add(new LiquidationSignal(4, -1));
            CacheStrategy.Non cacheStrategy_7 = CacheStrategy.Non.INSTANCE;
            ArrayList _tmp_11 = new ArrayList();
            // These seven labels are repeated unchanged for all three candlestick configurations.
            // Each candlestick also gets a separate single-element key list containing "Key".
            _tmp_11.add("收盤價");
            _tmp_11.add("時間");
            _tmp_11.add("時間間隔");
            _tmp_11.add("最低價");
            _tmp_11.add("最高價");
            _tmp_11.add("標的");
            _tmp_11.add("開盤價");
            ArrayList _tmp_12 = new ArrayList();
            _tmp_12.add("Key");
            // Recover.Multiple takes the name, the label list, the key list, two string arguments
            // and, last, the Calculation class. That final FuturesCalculation matches this class's
            // references entry and FuturesCalculation's entry in the need map.
            _map.put(JvmClassMappingKt.getKotlinClass(CandlestickChartFutures.class), new SubscriptionConfiguration.Additional.Normal("CandlestickChartTick<FuturesCommodity,FuturesTick>", JvmClassMappingKt.getKotlinClass(CandlestickChartFutures.class), _tmp_10, new IDataParser_CandlestickChartFutures_Impl(), new IGetTarget_CandlestickChartFutures_Impl(), Information.Recover.MULTIPLE, cacheStrategy_7, 1, new Recover.Multiple("CandlestickChartTick<FuturesCommodity,FuturesTick>", _tmp_11, _tmp_12, "", "", JvmClassMappingKt.getKotlinClass(FuturesCalculation.class))));
          }
          {
            ArrayList _tmp_13 = new ArrayList();
            // The night candlestick carries LiquidationSignal 7, the same value as every other
            // night variant.
            _tmp_13.add(new LiquidationSignal(7, -1));
            CacheStrategy.Non cacheStrategy_8 = CacheStrategy.Non.INSTANCE;
            ArrayList _tmp_14 = new ArrayList();
            _tmp_14.add("收盤價");
            _tmp_14.add("時間");
            _tmp_14.add("時間間隔");
            _tmp_14.add("最低價");
            _tmp_14.add("最高價");
            _tmp_14.add("標的");
            _tmp_14.add("開盤價");
            ArrayList _tmp_15 = new ArrayList();
            _tmp_15.add("Key");
            // The final argument, FuturesNightCalculation, ties this chart to the night
            // calculation class in both the need map and the references map.
            _map.put(JvmClassMappingKt.getKotlinClass(CandlestickChartNight.class), new SubscriptionConfiguration.Additional.Normal("CandlestickChartTick<FuturesCommodityNight,FuturesTickNight>", JvmClassMappingKt.getKotlinClass(CandlestickChartNight.class), _tmp_13, new IDataParser_CandlestickChartNight_Impl(), new IGetTarget_CandlestickChartNight_Impl(), Information.Recover.MULTIPLE, cacheStrategy_8, 1, new Recover.Multiple("CandlestickChartTick<FuturesCommodityNight,FuturesTickNight>", _tmp_14, _tmp_15, "", "", JvmClassMappingKt.getKotlinClass(FuturesNightCalculation.class))));
          }
          {
            ArrayList _tmp_16 = new ArrayList();
            // The index candlestick carries 2, like IndexCommodity, while IndexCalculation below
            // carries 4.
            _tmp_16.add(new LiquidationSignal(2, -1));
            CacheStrategy.Non cacheStrategy_9 = CacheStrategy.Non.INSTANCE;
            ArrayList _tmp_17 = new ArrayList();
            _tmp_17.add("收盤價");
            _tmp_17.add("時間");
            _tmp_17.add("時間間隔");
            _tmp_17.add("最低價");
            _tmp_17.add("最高價");
            _tmp_17.add("標的");
            _tmp_17.add("開盤價");
            ArrayList _tmp_18 = new ArrayList();
            _tmp_18.add("Key");
            // IndexCalculation is named here as the last Recover.Multiple argument, matching the
            // index pairing in the need map and the references map.
            _map.put(JvmClassMappingKt.getKotlinClass(CandlestickChartIndex.class), new SubscriptionConfiguration.Additional.Normal("CandlestickChartTick<IndexCommodity,IndexTick>", JvmClassMappingKt.getKotlinClass(CandlestickChartIndex.class), _tmp_16, new IDataParser_CandlestickChartIndex_Impl(), new IGetTarget_CandlestickChartIndex_Impl(), Information.Recover.MULTIPLE, cacheStrategy_9, 1, new Recover.Multiple("CandlestickChartTick<IndexCommodity,IndexTick>", _tmp_17, _tmp_18, "", "", JvmClassMappingKt.getKotlinClass(IndexCalculation.class))));
          }
          {
            ArrayList _tmp_19 = new ArrayList();
            _tmp_19.add(new LiquidationSignal(4, -1));
            CacheStrategy.Non cacheStrategy_10 = CacheStrategy.Non.INSTANCE;
            // A RealTime configuration whose Recover is MULTIPLE. It uses a subscribe channel
            // instead of a Recover.Multiple descriptor, and routes to the (MULTIPLE, MULTIPLE)
            // handler.
            _map.put(JvmClassMappingKt.getKotlinClass(TransactionTypeStatistic.class), new SubscriptionConfiguration.RealTime("TransactionTypeStatistic<FuturesTick>", JvmClassMappingKt.getKotlinClass(TransactionTypeStatistic.class), _tmp_19, new IDataParser_TransactionTypeStatistic_Impl(), new IGetTarget_TransactionTypeStatistic_Impl(), Information.Recover.MULTIPLE, cacheStrategy_10, 1, new ISubscribeChannel_TransactionTypeStatistic_Impl()));
          }
          {
            ArrayList _tmp_20 = new ArrayList();
            _tmp_20.add(new LiquidationSignal(7, -1));
            CacheStrategy.Non cacheStrategy_11 = CacheStrategy.Non.INSTANCE;
            // This night variant differs from the day one in its name string, its
            // LiquidationSignal value and its implementation classes.
            _map.put(JvmClassMappingKt.getKotlinClass(TransactionTypeStatisticNight.class), new SubscriptionConfiguration.RealTime("TransactionTypeStatistic<FuturesTickNight>", JvmClassMappingKt.getKotlinClass(TransactionTypeStatisticNight.class), _tmp_20, new IDataParser_TransactionTypeStatisticNight_Impl(), new IGetTarget_TransactionTypeStatisticNight_Impl(), Information.Recover.MULTIPLE, cacheStrategy_11, 1, new ISubscribeChannel_TransactionTypeStatisticNight_Impl()));
          }
          {
            ArrayList _tmp_21 = new ArrayList();
            _tmp_21.add(new LiquidationSignal(0, -1));
            CacheStrategy.Non cacheStrategy_12 = CacheStrategy.Non.INSTANCE;
            // MrFuturesOptionStethoscopeValue follows the same RealTime and MULTIPLE pattern as
            // the transaction statistics, with LiquidationSignal 0.
            _map.put(JvmClassMappingKt.getKotlinClass(MrFuturesOptionStethoscopeValue.class), new SubscriptionConfiguration.RealTime("MrFuturesOptionStethoscopeValue", JvmClassMappingKt.getKotlinClass(MrFuturesOptionStethoscopeValue.class), _tmp_21, new IDataParser_MrFuturesOptionStethoscopeValue_Impl(), new IGetTarget_MrFuturesOptionStethoscopeValue_Impl(), Information.Recover.MULTIPLE, cacheStrategy_12, 1, new ISubscribeChannel_MrFuturesOptionStethoscopeValue_Impl()));
          }
          {
            ArrayList _tmp_22 = new ArrayList();
            _tmp_22.add(new LiquidationSignal(4, -1));
            CacheStrategy.Non cacheStrategy_13 = CacheStrategy.Non.INSTANCE;
            // Each of the three Calculation classes is RealTime with Recover.TARGET and routes to
            // the (TARGET, TARGET) handler. Each is listed in its candlestick's references.
            _map.put(JvmClassMappingKt.getKotlinClass(FuturesCalculation.class), new SubscriptionConfiguration.RealTime("FuturesCalculation", JvmClassMappingKt.getKotlinClass(FuturesCalculation.class), _tmp_22, new IDataParser_FuturesCalculation_Impl(), new IGetTarget_FuturesCalculation_Impl(), Information.Recover.TARGET, cacheStrategy_13, 1, new ISubscribeChannel_FuturesCalculation_Impl()));
          }
          {
            ArrayList _tmp_23 = new ArrayList();
            _tmp_23.add(new LiquidationSignal(4, -1));
            CacheStrategy.Non cacheStrategy_14 = CacheStrategy.Non.INSTANCE;
            ArrayList _tmp_24 = new ArrayList();
            _tmp_24.add("參考價");
            _tmp_24.add("標的");
            ArrayList _tmp_25 = new ArrayList();
            // The target key list holds "CommKey". The candlestick Recover.Multiple lists hold
            // "Key" instead.
            _tmp_25.add("CommKey");
            // Recover.Target takes the name, two labels and the key list, and matches the (TARGET,
            // NON) key pair.
            _map.put(JvmClassMappingKt.getKotlinClass(FuturesCommodity.class), new SubscriptionConfiguration.Additional.Normal("FuturesCommodity", JvmClassMappingKt.getKotlinClass(FuturesCommodity.class), _tmp_23, new IDataParser_FuturesCommodity_Impl(), new IGetTarget_FuturesCommodity_Impl(), Information.Recover.TARGET, cacheStrategy_14, 1, new Recover.Target("FuturesCommodity", _tmp_24, _tmp_25)));
          }
          {
            ArrayList _tmp_26 = new ArrayList();
            _tmp_26.add(new LiquidationSignal(7, -1));
            CacheStrategy.Non cacheStrategy_15 = CacheStrategy.Non.INSTANCE;
            // This is the night counterpart of FuturesCalculation. It carries 7 and is named by
            // CandlestickChartNight's Recover.Multiple.
            _map.put(JvmClassMappingKt.getKotlinClass(FuturesNightCalculation.class), new SubscriptionConfiguration.RealTime("FuturesNightCalculation", JvmClassMappingKt.getKotlinClass(FuturesNightCalculation.class), _tmp_26, new IDataParser_FuturesNightCalculation_Impl(), new IGetTarget_FuturesNightCalculation_Impl(), Information.Recover.TARGET, cacheStrategy_15, 1, new ISubscribeChannel_FuturesNightCalculation_Impl()));
          }
          {
            ArrayList _tmp_27 = new ArrayList();
            _tmp_27.add(new LiquidationSignal(7, -1));
            CacheStrategy.Non cacheStrategy_16 = CacheStrategy.Non.INSTANCE;
            ArrayList _tmp_28 = new ArrayList();
            _tmp_28.add("參考價");
            _tmp_28.add("標的");
            ArrayList _tmp_29 = new ArrayList();
            _tmp_29.add("CommKey");
            // This is the night counterpart of FuturesCommodity, with the same labels and
            // "CommKey" key list but with LiquidationSignal 7.
            _map.put(JvmClassMappingKt.getKotlinClass(FuturesCommodityNight.class), new SubscriptionConfiguration.Additional.Normal("FuturesCommodityNight", JvmClassMappingKt.getKotlinClass(FuturesCommodityNight.class), _tmp_27, new IDataParser_FuturesCommodityNight_Impl(), new IGetTarget_FuturesCommodityNight_Impl(), Information.Recover.TARGET, cacheStrategy_16, 1, new Recover.Target("FuturesCommodityNight", _tmp_28, _tmp_29)));
          }
          {
            ArrayList _tmp_30 = new ArrayList();
            _tmp_30.add(new LiquidationSignal(4, -1));
            CacheStrategy.Non cacheStrategy_17 = CacheStrategy.Non.INSTANCE;
            // IndexCalculation is RealTime with TARGET, like the two futures calculation classes.
            // It carries 4, while the other index classes carry 2.
            _map.put(JvmClassMappingKt.getKotlinClass(IndexCalculation.class), new SubscriptionConfiguration.RealTime("IndexCalculation", JvmClassMappingKt.getKotlinClass(IndexCalculation.class), _tmp_30, new IDataParser_IndexCalculation_Impl(), new IGetTarget_IndexCalculation_Impl(), Information.Recover.TARGET, cacheStrategy_17, 1, new ISubscribeChannel_IndexCalculation_Impl()));
          }
          // Published only after all eighteen configurations are built. Handlers constructed later
          // receive this complete map.
          this._kClassToConfigurationMap = _map;
        }
        return this._kClassToConfigurationMap;
      }
    }
  }

  /**
   * Lists, for each registered class, the classes it refers to. LiquidationSignal refers to none,
   * and every other class refers to LiquidationSignal. The three candlestick classes also refer to
   * their Calculation class, listed first. This map and getKClassToNeedKClassesMap must be edited
   * together, because each is the inverse of the other.
   */
  @Override
  protected Map<KClass<?>, List<KClass<?>>> getKClassToReferencesMap() {
    if (this._kClassToReferencesMap != null) {
      return this._kClassToReferencesMap;
    } else {
      synchronized(this) {
        if(this._kClassToReferencesMap == null) {
          Map<KClass<?>, List<KClass<?>>> _map = new ConcurrentHashMap<KClass<?>, List<KClass<?>>>();
          {
            ArrayList _tmp = new ArrayList();
            // LiquidationSignal maps to an empty list rather than being left out, so a lookup for
            // it yields an empty list, not null.
            _map.put(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class), _tmp);
          }
          {
            ArrayList _tmp_1 = new ArrayList();
            _tmp_1.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
            _map.put(JvmClassMappingKt.getKotlinClass(MrFuturesOptionMarket.class), _tmp_1);
          }
          {
            ArrayList _tmp_2 = new ArrayList();
            // The Calculation class is listed first and LiquidationSignal second. The other two
            // candlestick entries keep the same order.
            _tmp_2.add(JvmClassMappingKt.getKotlinClass(FuturesCalculation.class));
            _tmp_2.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
            _map.put(JvmClassMappingKt.getKotlinClass(CandlestickChartFutures.class), _tmp_2);
          }
          {
            ArrayList _tmp_3 = new ArrayList();
            _tmp_3.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
            _map.put(JvmClassMappingKt.getKotlinClass(FuturesCalculation.class), _tmp_3);
          }
          {
            ArrayList _tmp_4 = new ArrayList();
            _tmp_4.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
            _map.put(JvmClassMappingKt.getKotlinClass(FuturesCommodity.class), _tmp_4);
          }
          {
            ArrayList _tmp_5 = new ArrayList();
            // The night chart refers to its own night calculation class, not the day one.
            _tmp_5.add(JvmClassMappingKt.getKotlinClass(FuturesNightCalculation.class));
            _tmp_5.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
            _map.put(JvmClassMappingKt.getKotlinClass(CandlestickChartNight.class), _tmp_5);
          }
          {
            ArrayList _tmp_6 = new ArrayList();
            _tmp_6.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
            _map.put(JvmClassMappingKt.getKotlinClass(FuturesNightCalculation.class), _tmp_6);
          }
          {
            ArrayList _tmp_7 = new ArrayList();
            _tmp_7.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
            _map.put(JvmClassMappingKt.getKotlinClass(FuturesCommodityNight.class), _tmp_7);
          }
          {
            ArrayList _tmp_8 = new ArrayList();
            // The index chart refers to IndexCalculation, matching the last argument of its
            // Recover.Multiple.
            _tmp_8.add(JvmClassMappingKt.getKotlinClass(IndexCalculation.class));
            _tmp_8.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
            _map.put(JvmClassMappingKt.getKotlinClass(CandlestickChartIndex.class), _tmp_8);
          }
          {
            ArrayList _tmp_9 = new ArrayList();
            _tmp_9.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
            // Each of the three Calculation classes refers only to LiquidationSignal.
            _map.put(JvmClassMappingKt.getKotlinClass(IndexCalculation.class), _tmp_9);
          }
          {
            ArrayList _tmp_10 = new ArrayList();
            _tmp_10.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
            _map.put(JvmClassMappingKt.getKotlinClass(IndexCommodity.class), _tmp_10);
          }
          {
            ArrayList _tmp_11 = new ArrayList();
            _tmp_11.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
            _map.put(JvmClassMappingKt.getKotlinClass(MrFuturesOptionTrendForce.class), _tmp_11);
          }
          {
            ArrayList _tmp_12 = new ArrayList();
            _tmp_12.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
            _map.put(JvmClassMappingKt.getKotlinClass(MrFuturesOptionTrendForceNight.class), _tmp_12);
          }
          {
            ArrayList _tmp_13 = new ArrayList();
            _tmp_13.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
            _map.put(JvmClassMappingKt.getKotlinClass(TransactionTypeStatistic.class), _tmp_13);
          }
          {
            ArrayList _tmp_14 = new ArrayList();
            _tmp_14.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
            _map.put(JvmClassMappingKt.getKotlinClass(TransactionTypeStatisticNight.class), _tmp_14);
          }
          {
            ArrayList _tmp_15 = new ArrayList();
            _tmp_15.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
            _map.put(JvmClassMappingKt.getKotlinClass(MrFuturesOptionFuturesOptionStethoscopeEnergyName.class), _tmp_15);
          }
          {
            ArrayList _tmp_16 = new ArrayList();
            _tmp_16.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
            _map.put(JvmClassMappingKt.getKotlinClass(MrFuturesOptionSupportingForce.class), _tmp_16);
          }
          {
            ArrayList _tmp_17 = new ArrayList();
            _tmp_17.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
            // This is the last of the seventeen single-reference entries that point only at
            // LiquidationSignal.
            _map.put(JvmClassMappingKt.getKotlinClass(MrFuturesOptionStethoscopeValue.class), _tmp_17);
          }
          // Published after every list is attached, so readers never see a class missing from a
          // partially built map.
          this._kClassToReferencesMap = _map;
        }
        return this._kClassToReferencesMap;
      }
    }
  }
}
