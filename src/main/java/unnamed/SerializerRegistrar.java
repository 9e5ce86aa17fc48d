/*
 * Fills a handler registry in a single pass with 200 pairs, each binding a Class literal to a
 * static singleton handler. No class is registered twice and no handler object is shared between
 * two classes, so each type's handler is chosen on exactly one line. The registrar holds no state
 * and is exposed as one shared INSTANCE, so every registry it configures receives the same pairs.
 */
package unnamed;

public final class SerializerRegistrar implements AdapterConfigurator {
    public static final SerializerRegistrar INSTANCE = new SerializerRegistrar();

    @Override
    public final void registerAdapters(HandlerRegistry handlerRegistry) {
        // Entries 1 to 15 all follow the type-plus-Encoder naming, including the non-LogMessage
        // types ParsedEntry, AbstractPlaceholder2 and EmptyBase5.
        Class<LogMessage1> key = LogMessage1.class;
        handlerRegistry.register(key, LogMessage1Encoder.INSTANCE);

        Class<LogMessage2> key2 = LogMessage2.class;
        handlerRegistry.register(key2, LogMessage2Encoder.INSTANCE);

        Class<LogMessage3> key3 = LogMessage3.class;
        handlerRegistry.register(key3, LogMessage3Encoder.INSTANCE);

        Class<LogMessage4> key4 = LogMessage4.class;
        handlerRegistry.register(key4, LogMessage4Encoder.INSTANCE);

        Class<ParsedEntry> key5 = ParsedEntry.class;
        handlerRegistry.register(key5, ParsedEntryEncoder.INSTANCE);

        Class<LogMessage6> key6 = LogMessage6.class;
        handlerRegistry.register(key6, LogMessage6Encoder.INSTANCE);

        Class<AbstractPlaceholder2> key7 = AbstractPlaceholder2.class;
        handlerRegistry.register(key7, AbstractPlaceholder2Encoder.INSTANCE);

        Class<LogMessage8> key8 = LogMessage8.class;
        handlerRegistry.register(key8, LogMessage8Encoder.INSTANCE);

        Class<LogMessage9> key9 = LogMessage9.class;
        handlerRegistry.register(key9, LogMessage9Encoder.INSTANCE);

        Class<LogMessage10> key10 = LogMessage10.class;
        handlerRegistry.register(key10, LogMessage10Encoder.INSTANCE);

        Class<LogMessage11> key11 = LogMessage11.class;
        handlerRegistry.register(key11, LogMessage11Encoder.INSTANCE);

        Class<LogMessage12> key12 = LogMessage12.class;
        handlerRegistry.register(key12, LogMessage12Encoder.INSTANCE);

        Class<EmptyBase5> key13 = EmptyBase5.class;
        handlerRegistry.register(key13, EmptyBase5Encoder.INSTANCE);

        Class<LogMessage14> key14 = LogMessage14.class;
        handlerRegistry.register(key14, LogMessage14Encoder.INSTANCE);

        Class<LogMessage15> key15 = LogMessage15.class;
        handlerRegistry.register(key15, LogMessage15Encoder.INSTANCE);

        Class<LogMessage16> key16 = LogMessage16.class;
        // Among entries 16 to 63, the handlers not named after their type serve LogMessage16, 24,
        // 29, 32, 33, 40, 41, 50, 51 and 57, while ModelInfo, BaseMarker5 and BaseMarkerTwo keep
        // the usual pattern. To see how one of the irregular types is encoded, open the handler
        // named on its line.
        handlerRegistry.register(key16, NestedFieldsRegistrar.INSTANCE);

        Class<LogMessage17> key17 = LogMessage17.class;
        handlerRegistry.register(key17, LogMessage17Encoder.INSTANCE);

        Class<LogMessage18> key18 = LogMessage18.class;
        handlerRegistry.register(key18, LogMessage18Encoder.INSTANCE);

        Class<LogMessage19> key19 = LogMessage19.class;
        handlerRegistry.register(key19, LogMessage19Encoder.INSTANCE);

        Class<LogMessage20> key20 = LogMessage20.class;
        handlerRegistry.register(key20, LogMessage20Encoder.INSTANCE);

        Class<LogMessage21> key21 = LogMessage21.class;
        handlerRegistry.register(key21, LogMessage21Encoder.INSTANCE);

        Class<LogMessage22> key22 = LogMessage22.class;
        handlerRegistry.register(key22, LogMessage22Encoder.INSTANCE);

        Class<LogMessage23> key23 = LogMessage23.class;
        handlerRegistry.register(key23, LogMessage23Encoder.INSTANCE);

        Class<LogMessage24> key24 = LogMessage24.class;
        // DoiBinder2 is a separate singleton from the DoiBinder bound to LogMessage124.
        handlerRegistry.register(key24, DoiBinder2.INSTANCE);

        Class<LogMessage25> key25 = LogMessage25.class;
        handlerRegistry.register(key25, LogMessage25Encoder.INSTANCE);

        Class<LogMessage26> key26 = LogMessage26.class;
        handlerRegistry.register(key26, LogMessage26Encoder.INSTANCE);

        Class<LogMessage27> key27 = LogMessage27.class;
        handlerRegistry.register(key27, LogMessage27Encoder.INSTANCE);

        Class<LogMessage28> key28 = LogMessage28.class;
        handlerRegistry.register(key28, LogMessage28Encoder.INSTANCE);

        Class<LogMessage29> key29 = LogMessage29.class;
        // DoiSchemaRegistry is distinct from DoiSchemaInit for LogMessage40 and from
        // DoiSchemaRegistrar, DoiSchemaRegistrar2 and DoiSchemaRegistrar3 for LogMessage153, 127
        // and 161.
        handlerRegistry.register(key29, DoiSchemaRegistry.INSTANCE);

        Class<LogMessage30> key30 = LogMessage30.class;
        handlerRegistry.register(key30, LogMessage30Encoder.INSTANCE);

        Class<LogMessage31> key31 = LogMessage31.class;
        handlerRegistry.register(key31, LogMessage31Encoder.INSTANCE);

        Class<LogMessage32> key32 = LogMessage32.class;
        // DoiTypeAdapter2 differs from the DoiTypeAdapter bound to LogMessage172.
        handlerRegistry.register(key32, DoiTypeAdapter2.INSTANCE);

        Class<LogMessage33> key33 = LogMessage33.class;
        handlerRegistry.register(key33, ClassRegistryLarge.INSTANCE);

        Class<LogMessage34> key34 = LogMessage34.class;
        handlerRegistry.register(key34, LogMessage34Encoder.INSTANCE);

        Class<LogMessage35> key35 = LogMessage35.class;
        handlerRegistry.register(key35, LogMessage35Encoder.INSTANCE);

        Class<LogMessage36> key36 = LogMessage36.class;
        handlerRegistry.register(key36, LogMessage36Encoder.INSTANCE);

        Class<BaseMarker5> key37 = BaseMarker5.class;
        handlerRegistry.register(key37, BaseMarker5Encoder.INSTANCE);

        Class<BaseMarkerTwo> key38 = BaseMarkerTwo.class;
        handlerRegistry.register(key38, BaseMarkerTwoEncoder.INSTANCE);

        Class<LogMessage39> key39 = LogMessage39.class;
        handlerRegistry.register(key39, LogMessage39Encoder.INSTANCE);

        Class<LogMessage40> key40 = LogMessage40.class;
        handlerRegistry.register(key40, DoiSchemaInit.INSTANCE);

        Class<LogMessage41> key41 = LogMessage41.class;
        handlerRegistry.register(key41, TypeMappingRegistrar.INSTANCE);

        Class<LogMessage42> key42 = LogMessage42.class;
        handlerRegistry.register(key42, LogMessage42Encoder.INSTANCE);

        Class<LogMessage43> key43 = LogMessage43.class;
        handlerRegistry.register(key43, LogMessage43Encoder.INSTANCE);

        Class<LogMessage44> key44 = LogMessage44.class;
        handlerRegistry.register(key44, LogMessage44Encoder.INSTANCE);

        Class<LogMessage45> key45 = LogMessage45.class;
        handlerRegistry.register(key45, LogMessage45Encoder.INSTANCE);

        Class<LogMessage46> key46 = LogMessage46.class;
        handlerRegistry.register(key46, LogMessage46Encoder.INSTANCE);

        Class<LogMessage47> key47 = LogMessage47.class;
        handlerRegistry.register(key47, LogMessage47Encoder.INSTANCE);

        Class<LogMessage48> key48 = LogMessage48.class;
        handlerRegistry.register(key48, LogMessage48Encoder.INSTANCE);

        Class<LogMessage49> key49 = LogMessage49.class;
        handlerRegistry.register(key49, LogMessage49Encoder.INSTANCE);

        Class<LogMessage50> key50 = LogMessage50.class;
        // ThrowingConsumer2 differs from the ThrowingConsumer bound to LogMessage173.
        handlerRegistry.register(key50, ThrowingConsumer2.INSTANCE);

        Class<LogMessage51> key51 = LogMessage51.class;
        handlerRegistry.register(key51, TypeAdapterRegistration.INSTANCE);

        Class<LogMessage52> key52 = LogMessage52.class;
        handlerRegistry.register(key52, LogMessage52Encoder.INSTANCE);

        Class<LogMessage53> key53 = LogMessage53.class;
        handlerRegistry.register(key53, LogMessage53Encoder.INSTANCE);

        Class<LogMessage54> key54 = LogMessage54.class;
        handlerRegistry.register(key54, LogMessage54Encoder.INSTANCE);

        Class<LogMessage55> key55 = LogMessage55.class;
        handlerRegistry.register(key55, LogMessage55Encoder.INSTANCE);

        Class<LogMessage56> key56 = LogMessage56.class;
        handlerRegistry.register(key56, LogMessage56Encoder.INSTANCE);

        Class<LogMessage57> key57 = LogMessage57.class;
        handlerRegistry.register(key57, ProcessorRegistrar.INSTANCE);

        Class<LogMessage58> key58 = LogMessage58.class;
        handlerRegistry.register(key58, LogMessage58Encoder.INSTANCE);

        Class<LogMessage59> key59 = LogMessage59.class;
        handlerRegistry.register(key59, LogMessage59Encoder.INSTANCE);

        Class<ModelInfo> key60 = ModelInfo.class;
        handlerRegistry.register(key60, ModelInfoEncoder.INSTANCE);

        Class<LogMessage61> key61 = LogMessage61.class;
        handlerRegistry.register(key61, LogMessage61Encoder.INSTANCE);

        Class<LogMessage62> key62 = LogMessage62.class;
        handlerRegistry.register(key62, LogMessage62Encoder.INSTANCE);

        Class<LogMessage63> key63 = LogMessage63.class;
        handlerRegistry.register(key63, LogMessage63Encoder.INSTANCE);

        Class<LogMessage64> key64 = LogMessage64.class;
        // Among entries 64 to 100, the irregular pairings are LogMessage64, 71, 76, 78, 79, 80,
        // 86, 87, 88, 91, 94, 96, 97 and 100; BaseMarker2 follows the usual pattern.
        handlerRegistry.register(key64, EncoderRegistration2.INSTANCE);

        Class<LogMessage65> key65 = LogMessage65.class;
        handlerRegistry.register(key65, LogMessage65Encoder.INSTANCE);

        Class<LogMessage66> key66 = LogMessage66.class;
        handlerRegistry.register(key66, LogMessage66Encoder.INSTANCE);

        Class<LogMessage67> key67 = LogMessage67.class;
        handlerRegistry.register(key67, LogMessage67Encoder.INSTANCE);

        Class<LogMessage68> key68 = LogMessage68.class;
        handlerRegistry.register(key68, LogMessage68Encoder.INSTANCE);

        Class<LogMessage69> key69 = LogMessage69.class;
        handlerRegistry.register(key69, LogMessage69Encoder.INSTANCE);

        Class<LogMessage70> key70 = LogMessage70.class;
        handlerRegistry.register(key70, LogMessage70Encoder.INSTANCE);

        Class<LogMessage71> key71 = LogMessage71.class;
        handlerRegistry.register(key71, DoiTypeRegistrar5.INSTANCE);

        Class<LogMessage72> key72 = LogMessage72.class;
        handlerRegistry.register(key72, LogMessage72Encoder.INSTANCE);

        Class<LogMessage73> key73 = LogMessage73.class;
        handlerRegistry.register(key73, LogMessage73Encoder.INSTANCE);

        Class<LogMessage74> key74 = LogMessage74.class;
        handlerRegistry.register(key74, LogMessage74Encoder.INSTANCE);

        Class<LogMessage75> key75 = LogMessage75.class;
        handlerRegistry.register(key75, LogMessage75Encoder.INSTANCE);

        Class<LogMessage76> key76 = LogMessage76.class;
        handlerRegistry.register(key76, DoiTypeRegistrar2.INSTANCE);

        Class<BaseMarker2> key77 = BaseMarker2.class;
        handlerRegistry.register(key77, BaseMarker2Encoder.INSTANCE);

        Class<LogMessage78> key78 = LogMessage78.class;
        // DoiRegistrar3 differs from DoiRegistrar for LogMessage177 and DoiRegistrar2 for
        // LogMessage187.
        handlerRegistry.register(key78, DoiRegistrar3.INSTANCE);

        Class<LogMessage79> key79 = LogMessage79.class;
        handlerRegistry.register(key79, DoiCodecRegistrar.INSTANCE);

        Class<LogMessage80> key80 = LogMessage80.class;
        // This handler, and those for LogMessage94, 127, 141 and 160, is read from a lowercase
        // instance field rather than INSTANCE; keep that spelling when editing these lines.
        handlerRegistry.register(key80, DoiNestedSchemaRegistrar.instance);

        Class<LogMessage81> key81 = LogMessage81.class;
        handlerRegistry.register(key81, LogMessage81Encoder.INSTANCE);

        Class<LogMessage82> key82 = LogMessage82.class;
        handlerRegistry.register(key82, LogMessage82Encoder.INSTANCE);

        Class<LogMessage83> key83 = LogMessage83.class;
        handlerRegistry.register(key83, LogMessage83Encoder.INSTANCE);

        Class<LogMessage84> key84 = LogMessage84.class;
        handlerRegistry.register(key84, LogMessage84Encoder.INSTANCE);

        Class<LogMessage85> key85 = LogMessage85.class;
        handlerRegistry.register(key85, LogMessage85Encoder.INSTANCE);

        Class<LogMessage86> key86 = LogMessage86.class;
        handlerRegistry.register(key86, ModelSpecEncoder.INSTANCE);

        Class<LogMessage87> key87 = LogMessage87.class;
        handlerRegistry.register(key87, DoiSerializerRegistrar.INSTANCE);

        Class<LogMessage88> key88 = LogMessage88.class;
        handlerRegistry.register(key88, CastFailingSetter.INSTANCE);

        Class<LogMessage89> key89 = LogMessage89.class;
        handlerRegistry.register(key89, LogMessage89Encoder.INSTANCE);

        Class<LogMessage90> key90 = LogMessage90.class;
        handlerRegistry.register(key90, LogMessage90Encoder.INSTANCE);

        Class<LogMessage91> key91 = LogMessage91.class;
        handlerRegistry.register(key91, DoiPairRegistrar.INSTANCE);

        Class<LogMessage92> key92 = LogMessage92.class;
        handlerRegistry.register(key92, LogMessage92Encoder.INSTANCE);

        Class<LogMessage93> key93 = LogMessage93.class;
        handlerRegistry.register(key93, LogMessage93Encoder.INSTANCE);

        Class<LogMessage94> key94 = LogMessage94.class;
        // DoiRegistration differs from the DoiRegistration2 bound to LogMessage149.
        handlerRegistry.register(key94, DoiRegistration.instance);

        Class<LogMessage95> key95 = LogMessage95.class;
        handlerRegistry.register(key95, LogMessage95Encoder.INSTANCE);

        Class<LogMessage96> key96 = LogMessage96.class;
        handlerRegistry.register(key96, DoiRegistry.INSTANCE);

        Class<LogMessage97> key97 = LogMessage97.class;
        handlerRegistry.register(key97, DoiTypeFactory.INSTANCE);

        Class<LogMessage98> key98 = LogMessage98.class;
        handlerRegistry.register(key98, LogMessage98Encoder.INSTANCE);

        Class<LogMessage99> key99 = LogMessage99.class;
        handlerRegistry.register(key99, LogMessage99Encoder.INSTANCE);

        Class<LogMessage100> key100 = LogMessage100.class;
        handlerRegistry.register(key100, StrictDoiEncoder.INSTANCE);

        Class<LogMessage101> key101 = LogMessage101.class;
        // Among entries 101 to 150, the irregular pairings are LogMessage101, 107, 109, 110, 112,
        // 113, 114, 123, 124, 126, 127, 128, 133, 139, 140, 141, 144 and 149, plus
        // AbstractPlaceholder5, which maps to ServiceRegistrar. AbstractMarker10, EmptyBase10,
        // AbstractPlaceholder and AbstractOptionSet follow the usual pattern.
        handlerRegistry.register(key101, DoiTypeRegistrar4.INSTANCE);

        Class<LogMessage102> key102 = LogMessage102.class;
        handlerRegistry.register(key102, LogMessage102Encoder.INSTANCE);

        Class<LogMessage103> key103 = LogMessage103.class;
        handlerRegistry.register(key103, LogMessage103Encoder.INSTANCE);

        Class<AbstractMarker10> key104 = AbstractMarker10.class;
        handlerRegistry.register(key104, AbstractMarker10Encoder.INSTANCE);

        Class<EmptyBase10> key105 = EmptyBase10.class;
        handlerRegistry.register(key105, EmptyBase10Encoder.INSTANCE);

        Class<LogMessage106> key106 = LogMessage106.class;
        handlerRegistry.register(key106, LogMessage106Encoder.INSTANCE);

        Class<LogMessage107> key107 = LogMessage107.class;
        handlerRegistry.register(key107, ValueEncoder.INSTANCE);

        Class<LogMessage108> key108 = LogMessage108.class;
        handlerRegistry.register(key108, LogMessage108Encoder.INSTANCE);

        Class<LogMessage109> key109 = LogMessage109.class;
        // DoiMappingBasic differs from the DoiMappingFull bound to LogMessage175.
        handlerRegistry.register(key109, DoiMappingBasic.INSTANCE);

        Class<LogMessage110> key110 = LogMessage110.class;
        handlerRegistry.register(key110, DoiTypeRegistrar3.INSTANCE);

        Class<LogMessage111> key111 = LogMessage111.class;
        handlerRegistry.register(key111, LogMessage111Encoder.INSTANCE);

        Class<LogMessage112> key112 = LogMessage112.class;
        handlerRegistry.register(key112, ThrowingWriter.INSTANCE);

        Class<LogMessage113> key113 = LogMessage113.class;
        handlerRegistry.register(key113, ClassRegistration2.INSTANCE);

        Class<LogMessage114> key114 = LogMessage114.class;
        handlerRegistry.register(key114, DoiDescriptorRegistrar.INSTANCE);

        Class<LogMessage115> key115 = LogMessage115.class;
        handlerRegistry.register(key115, LogMessage115Encoder.INSTANCE);

        Class<LogMessage116> key116 = LogMessage116.class;
        handlerRegistry.register(key116, LogMessage116Encoder.INSTANCE);

        Class<LogMessage117> key117 = LogMessage117.class;
        handlerRegistry.register(key117, LogMessage117Encoder.INSTANCE);

        Class<LogMessage118> key118 = LogMessage118.class;
        handlerRegistry.register(key118, LogMessage118Encoder.INSTANCE);

        Class<LogMessage119> key119 = LogMessage119.class;
        handlerRegistry.register(key119, LogMessage119Encoder.INSTANCE);

        Class<LogMessage120> key120 = LogMessage120.class;
        handlerRegistry.register(key120, LogMessage120Encoder.INSTANCE);

        Class<LogMessage121> key121 = LogMessage121.class;
        handlerRegistry.register(key121, LogMessage121Encoder.INSTANCE);

        Class<LogMessage122> key122 = LogMessage122.class;
        handlerRegistry.register(key122, LogMessage122Encoder.INSTANCE);

        Class<LogMessage123> key123 = LogMessage123.class;
        handlerRegistry.register(key123, DoiAdapterRegistrar.INSTANCE);

        Class<LogMessage124> key124 = LogMessage124.class;
        handlerRegistry.register(key124, DoiBinder.INSTANCE);

        Class<LogMessage125> key125 = LogMessage125.class;
        handlerRegistry.register(key125, LogMessage125Encoder.INSTANCE);

        Class<LogMessage126> key126 = LogMessage126.class;
        handlerRegistry.register(key126, SerializerRegistration.INSTANCE);

        Class<LogMessage127> key127 = LogMessage127.class;
        handlerRegistry.register(key127, DoiSchemaRegistrar2.instance);

        Class<LogMessage128> key128 = LogMessage128.class;
        handlerRegistry.register(key128, DoiBasicRegistrar.INSTANCE);

        Class<LogMessage129> key129 = LogMessage129.class;
        handlerRegistry.register(key129, LogMessage129Encoder.INSTANCE);

        Class<LogMessage130> key130 = LogMessage130.class;
        handlerRegistry.register(key130, LogMessage130Encoder.INSTANCE);

        Class<LogMessage131> key131 = LogMessage131.class;
        handlerRegistry.register(key131, LogMessage131Encoder.INSTANCE);

        Class<AbstractPlaceholder> key132 = AbstractPlaceholder.class;
        handlerRegistry.register(key132, AbstractPlaceholderEncoder.INSTANCE);

        Class<LogMessage133> key133 = LogMessage133.class;
        handlerRegistry.register(key133, DoiWriter.INSTANCE);

        Class<LogMessage134> key134 = LogMessage134.class;
        handlerRegistry.register(key134, LogMessage134Encoder.INSTANCE);

        Class<LogMessage135> key135 = LogMessage135.class;
        handlerRegistry.register(key135, LogMessage135Encoder.INSTANCE);

        Class<LogMessage136> key136 = LogMessage136.class;
        handlerRegistry.register(key136, LogMessage136Encoder.INSTANCE);

        Class<AbstractOptionSet> key137 = AbstractOptionSet.class;
        handlerRegistry.register(key137, AbstractOptionSetEncoder.INSTANCE);

        Class<LogMessage138> key138 = LogMessage138.class;
        handlerRegistry.register(key138, LogMessage138Encoder.INSTANCE);

        Class<LogMessage139> key139 = LogMessage139.class;
        handlerRegistry.register(key139, SingleThrowingWriter.INSTANCE);

        Class<LogMessage140> key140 = LogMessage140.class;
        handlerRegistry.register(key140, DoiFieldRegistration.INSTANCE);

        Class<LogMessage141> key141 = LogMessage141.class;
        // DoiTypeRegistrar is a different singleton from DoiTypeRegistrar2, 3, 4 and 5, which
        // serve LogMessage76, 110, 101 and 71; each one binds only its own type.
        handlerRegistry.register(key141, DoiTypeRegistrar.instance);

        Class<LogMessage142> key142 = LogMessage142.class;
        handlerRegistry.register(key142, LogMessage142Encoder.INSTANCE);

        Class<AbstractPlaceholder5> key143 = AbstractPlaceholder5.class;
        handlerRegistry.register(key143, ServiceRegistrar.INSTANCE);

        Class<LogMessage144> key144 = LogMessage144.class;
        handlerRegistry.register(key144, RegistryInitializer.INSTANCE);

        Class<LogMessage145> key145 = LogMessage145.class;
        handlerRegistry.register(key145, LogMessage145Encoder.INSTANCE);

        Class<LogMessage146> key146 = LogMessage146.class;
        handlerRegistry.register(key146, LogMessage146Encoder.INSTANCE);

        Class<LogMessage147> key147 = LogMessage147.class;
        handlerRegistry.register(key147, LogMessage147Encoder.INSTANCE);

        Class<LogMessage148> key148 = LogMessage148.class;
        handlerRegistry.register(key148, LogMessage148Encoder.INSTANCE);

        Class<LogMessage149> key149 = LogMessage149.class;
        handlerRegistry.register(key149, DoiRegistration2.INSTANCE);

        Class<LogMessage150> key150 = LogMessage150.class;
        handlerRegistry.register(key150, LogMessage150Encoder.INSTANCE);

        Class<LogMessage151> key151 = LogMessage151.class;
        // Among entries 151 to 200, the irregular pairings are LogMessage153, 160, 161, 163, 167,
        // 168, 172, 173, 175, 177, 179, 182, 187, 194 and 198, plus BaseMarker, which maps to
        // TypeRegistrar. AbstractRecord and SealedMarker follow the usual pattern.
        handlerRegistry.register(key151, LogMessage151Encoder.INSTANCE);

        Class<LogMessage152> key152 = LogMessage152.class;
        handlerRegistry.register(key152, LogMessage152Encoder.INSTANCE);

        Class<LogMessage153> key153 = LogMessage153.class;
        handlerRegistry.register(key153, DoiSchemaRegistrar.INSTANCE);

        Class<LogMessage154> key154 = LogMessage154.class;
        handlerRegistry.register(key154, LogMessage154Encoder.INSTANCE);

        Class<LogMessage155> key155 = LogMessage155.class;
        handlerRegistry.register(key155, LogMessage155Encoder.INSTANCE);

        Class<LogMessage156> key156 = LogMessage156.class;
        handlerRegistry.register(key156, LogMessage156Encoder.INSTANCE);

        Class<LogMessage157> key157 = LogMessage157.class;
        handlerRegistry.register(key157, LogMessage157Encoder.INSTANCE);

        Class<AbstractRecord> key158 = AbstractRecord.class;
        handlerRegistry.register(key158, AbstractRecordEncoder.INSTANCE);

        Class<LogMessage159> key159 = LogMessage159.class;
        handlerRegistry.register(key159, LogMessage159Encoder.INSTANCE);

        Class<LogMessage160> key160 = LogMessage160.class;
        handlerRegistry.register(key160, MessageSerializer.instance);

        Class<LogMessage161> key161 = LogMessage161.class;
        handlerRegistry.register(key161, DoiSchemaRegistrar3.INSTANCE);

        Class<LogMessage162> key162 = LogMessage162.class;
        handlerRegistry.register(key162, LogMessage162Encoder.INSTANCE);

        Class<LogMessage163> key163 = LogMessage163.class;
        // DoiSerializerRegistry differs from the DoiSerializerRegistrar bound to LogMessage87.
        handlerRegistry.register(key163, DoiSerializerRegistry.INSTANCE);

        Class<LogMessage164> key164 = LogMessage164.class;
        handlerRegistry.register(key164, LogMessage164Encoder.INSTANCE);

        Class<LogMessage165> key165 = LogMessage165.class;
        handlerRegistry.register(key165, LogMessage165Encoder.INSTANCE);

        Class<LogMessage166> key166 = LogMessage166.class;
        handlerRegistry.register(key166, LogMessage166Encoder.INSTANCE);

        Class<LogMessage167> key167 = LogMessage167.class;
        handlerRegistry.register(key167, DoiTypeValidator.INSTANCE);

        Class<LogMessage168> key168 = LogMessage168.class;
        handlerRegistry.register(key168, DoiChainRegistrar.INSTANCE);

        Class<LogMessage169> key169 = LogMessage169.class;
        handlerRegistry.register(key169, LogMessage169Encoder.INSTANCE);

        Class<LogMessage170> key170 = LogMessage170.class;
        handlerRegistry.register(key170, LogMessage170Encoder.INSTANCE);

        Class<LogMessage171> key171 = LogMessage171.class;
        handlerRegistry.register(key171, LogMessage171Encoder.INSTANCE);

        Class<LogMessage172> key172 = LogMessage172.class;
        handlerRegistry.register(key172, DoiTypeAdapter.INSTANCE);

        Class<LogMessage173> key173 = LogMessage173.class;
        handlerRegistry.register(key173, ThrowingConsumer.INSTANCE);

        Class<LogMessage174> key174 = LogMessage174.class;
        handlerRegistry.register(key174, LogMessage174Encoder.INSTANCE);

        Class<LogMessage175> key175 = LogMessage175.class;
        handlerRegistry.register(key175, DoiMappingFull.INSTANCE);

        Class<LogMessage176> key176 = LogMessage176.class;
        handlerRegistry.register(key176, LogMessage176Encoder.INSTANCE);

        Class<LogMessage177> key177 = LogMessage177.class;
        handlerRegistry.register(key177, DoiRegistrar.INSTANCE);

        Class<LogMessage178> key178 = LogMessage178.class;
        handlerRegistry.register(key178, LogMessage178Encoder.INSTANCE);

        Class<LogMessage179> key179 = LogMessage179.class;
        handlerRegistry.register(key179, SchemaRegistrar.INSTANCE);

        Class<LogMessage180> key180 = LogMessage180.class;
        handlerRegistry.register(key180, LogMessage180Encoder.INSTANCE);

        Class<LogMessage181> key181 = LogMessage181.class;
        handlerRegistry.register(key181, LogMessage181Encoder.INSTANCE);

        Class<LogMessage182> key182 = LogMessage182.class;
        handlerRegistry.register(key182, ErrorEncoder.INSTANCE);

        Class<LogMessage183> key183 = LogMessage183.class;
        handlerRegistry.register(key183, LogMessage183Encoder.INSTANCE);

        Class<LogMessage184> key184 = LogMessage184.class;
        handlerRegistry.register(key184, LogMessage184Encoder.INSTANCE);

        Class<LogMessage185> key185 = LogMessage185.class;
        handlerRegistry.register(key185, LogMessage185Encoder.INSTANCE);

        Class<LogMessage186> key186 = LogMessage186.class;
        handlerRegistry.register(key186, LogMessage186Encoder.INSTANCE);

        Class<LogMessage187> key187 = LogMessage187.class;
        handlerRegistry.register(key187, DoiRegistrar2.INSTANCE);

        Class<LogMessage188> key188 = LogMessage188.class;
        handlerRegistry.register(key188, LogMessage188Encoder.INSTANCE);

        Class<LogMessage189> key189 = LogMessage189.class;
        handlerRegistry.register(key189, LogMessage189Encoder.INSTANCE);

        Class<LogMessage190> key190 = LogMessage190.class;
        handlerRegistry.register(key190, LogMessage190Encoder.INSTANCE);

        Class<LogMessage191> key191 = LogMessage191.class;
        handlerRegistry.register(key191, LogMessage191Encoder.INSTANCE);

        Class<SealedMarker> key192 = SealedMarker.class;
        handlerRegistry.register(key192, SealedMarkerEncoder.INSTANCE);

        Class<BaseMarker> key193 = BaseMarker.class;
        handlerRegistry.register(key193, TypeRegistrar.INSTANCE);

        Class<LogMessage194> key194 = LogMessage194.class;
        handlerRegistry.register(key194, NestedDoiWriter.INSTANCE);

        Class<LogMessage195> key195 = LogMessage195.class;
        handlerRegistry.register(key195, LogMessage195Encoder.INSTANCE);

        Class<LogMessage196> key196 = LogMessage196.class;
        handlerRegistry.register(key196, LogMessage196Encoder.INSTANCE);

        Class<LogMessage197> key197 = LogMessage197.class;
        handlerRegistry.register(key197, LogMessage197Encoder.INSTANCE);

        Class<LogMessage198> key198 = LogMessage198.class;
        handlerRegistry.register(key198, ClassCastGuard.INSTANCE);

        Class<LogMessage199> key199 = LogMessage199.class;
        handlerRegistry.register(key199, LogMessage199Encoder.INSTANCE);

        Class<LogMessage200> key200 = LogMessage200.class;
        handlerRegistry.register(key200, LogMessage200Encoder.INSTANCE);
    }
}
