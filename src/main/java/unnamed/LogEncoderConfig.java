/*
 * Holds one configure step that fills a HandlerRegistry with pairs, each made of a class literal
 * and the handler object to use for it. Every call maps one key type to one handler read from a
 * static field of another class. The method keeps no state of its own, and its result lives only
 * in the registry passed in. The list is fixed at 141 pairs; supporting a further type means
 * adding another register call here.
 */
package unnamed;

public final class LogEncoderConfig implements EncoderConfigurator {
    /**
     * Shared instance. The class has no fields, so one instance serves every caller, and repeated
     * configure calls register the same pairs.
     */
    public static final LogEncoderConfig INSTANCE = new LogEncoderConfig();

    /**
     * Makes 141 register calls in source order with no branching, so every registry passed in
     * receives the same keys. What register does with a key that is already present, and whether
     * order matters to it, is decided by HandlerRegistry, not by this method.
     */
    public final void configure(HandlerRegistry registry) {
        // The first pairs key on SettingsBundle and ConfigSnapshot2, handled by qck.a and j3l.a
        // respectively.
        registry.register(SettingsBundle.class, qck.a);
        registry.register(ConfigSnapshot2.class, j3l.a);
        registry.register(grl.class, ddk.a);
        registry.register(qtl.class, dek.a);
        registry.register(vsl.class, qdk.a);
        registry.register(gtl.class, pek.a);
        registry.register(tfl.class, ozj.a);
        // Handlers come from three kinds of static field: one named a, INSTANCE, or lowercase
        // instance. When adding a line, copy the exact field name that the handler class exposes.
        registry.register(kfl.class, LogSchemaEncoder.INSTANCE);
        registry.register(mml.class, d9k.a);
        registry.register(sam.class, j0l.a);
        registry.register(cfl.class, LogSerializerRegistrar.INSTANCE);
        registry.register(sel.class, eyj.a);
        registry.register(qwl.class, xkk.a);
        registry.register(nlm.class, z5k.a);
        registry.register(jll.class, o7k.a);
        registry.register(fkl.class, o5k.a);
        registry.register(zwl.class, jlk.a);
        registry.register(n9m.class, gzk.a);
        registry.register(x9m.class, NullSafeAdapter2.INSTANCE);
        registry.register(d9m.class, ThrowingConsumer3.INSTANCE);
        registry.register(avl.class, ihk.a);
        registry.register(elm.class, LogTypeRegistrar4.INSTANCE);
        registry.register(ivl.class, qhk.a);
        registry.register(yzl.class, vok.a);
        registry.register(z0m.class, bqk.a);
        registry.register(r0m.class, qpk.a);
        registry.register(h0m.class, gpk.a);
        registry.register(k5m.class, rtk.a);
        registry.register(t5m.class, duk.a);
        registry.register(n6m.class, ProtoTypeAdapter.INSTANCE);
        registry.register(d6m.class, uvk.a);
        registry.register(qul.class, vgk.a);
        registry.register(x6m.class, qwk.a);
        registry.register(h7m.class, zwk.a);
        registry.register(LibsBundle.class, lxk.a);
        registry.register(z7m.class, txk.a);
        registry.register(t8m.class, dyk.a);
        registry.register(j8m.class, oyk.a);
        registry.register(b5m.class, ask.a);
        registry.register(cpl.class, DispatchRegistrar.INSTANCE);
        registry.register(g4m.class, xsk.a);
        registry.register(a4m.class, osk.a);
        registry.register(r4m.class, ftk.a);
        // LogTypeRegistrar exposes its shared object as lowercase instance, unlike
        // LogTypeRegistrar2, 3 and 4, which use INSTANCE.
        registry.register(ham.class, LogTypeRegistrar.instance);
        registry.register(ngm.class, p6l.a);
        registry.register(fal.class, ViewTags.INSTANCE);
        registry.register(m9l.class, TextRenderer2.INSTANCE);
        registry.register(d9l.class, yrj.a);
        registry.register(x9l.class, FieldsRegistrar.INSTANCE);
        registry.register(xal.class, ztj.a);
        registry.register(oal.class, ptj.a);
        registry.register(jbl.class, ouj.a);
        registry.register(zbl.class, dvj.a);
        registry.register(kcl.class, ovj.a);
        registry.register(scl.class, ClassTypeFactory.INSTANCE);
        registry.register(bdl.class, lwj.a);
        registry.register(s5j.class, mnj.a);
        registry.register(p6j.class, roj.a);
        // EmptyBase2, EmptyBase6 and EmptyBase9 are each registered with a different handler:
        // NoOpTypeAdapter.INSTANCE, p1k.a and apj.a.
        registry.register(EmptyBase2.class, NoOpTypeAdapter.INSTANCE);
        registry.register(hol.class, sak.a);
        registry.register(fgl.class, TextureRenderer.INSTANCE);
        registry.register(c6i.class, LogSchemaRegistrar2.INSTANCE);
        registry.register(n4i.class, h8j.a);
        registry.register(jjl.class, x2k.a);
        registry.register(AbstractPlaceholder6.class, t8j.a);
        registry.register(o7i.class, DescriptorConverter.INSTANCE);
        registry.register(vhi.class, TypeRegistrar3.INSTANCE);
        registry.register(AbstractMarker5.class, lej.a);
        registry.register(rbi.class, baj.a);
        registry.register(hai.class, oaj.a);
        registry.register(xsi.class, vgj.a);
        registry.register(iri.class, LogTypeRegistrar3.INSTANCE);
        registry.register(yyi.class, yij.a);
        registry.register(pxi.class, njj.a);
        registry.register(BaseHolder.class, jmj.a);
        registry.register(s4j.class, xmj.a);
        // ClassRegistrationHook is the other handler read through a lowercase instance field.
        registry.register(a2j.class, ClassRegistrationHook.instance);
        registry.register(AbstractBaseHelper.class, LogAdapter.INSTANCE);
        registry.register(a4j.class, dlj.a);
        registry.register(i3j.class, LogAdapter2.INSTANCE);
        registry.register(BaseMarkerOne.class, m1l.a);
        registry.register(wgm.class, q0k.a);
        registry.register(iim.class, mgk.a);
        registry.register(zhm.class, cgk.a);
        registry.register(fhm.class, n6k.a);
        registry.register(ajm.class, c1l.a);
        registry.register(tim.class, r0l.a);
        registry.register(tjm.class, v1l.a);
        registry.register(phm.class, q9k.a);
        registry.register(vkm.class, FailingConsumer.INSTANCE);
        registry.register(lkm.class, ValueBindingRegistrar.INSTANCE);
        registry.register(ckm.class, y6l.a);
        registry.register(cbm.class, ValidatorRegistry.INSTANCE);
        registry.register(xnl.class, eak.a);
        registry.register(mpl.class, LogTypeRegistrar2.INSTANCE);
        registry.register(BaseRecord2.class, bqj.a);
        registry.register(sll.class, d8k.a);
        registry.register(sol.class, LogSchemaRegistrar.INSTANCE);
        registry.register(vjl.class, j3k.a);
        registry.register(EmptyBase6.class, p1k.a);
        registry.register(qil.class, z1k.a);
        registry.register(vhl.class, b1k.a);
        registry.register(ajl.class, l2k.a);
        registry.register(iul.class, pfk.a);
        registry.register(aul.class, PairConsumerSingleton.INSTANCE);
        registry.register(u2i.class, SchemaRegistrarA.INSTANCE);
        registry.register(lfm.class, j4l.a);
        registry.register(egm.class, EncoderRegistrar.INSTANCE);
        registry.register(vfm.class, NullCheckingEncoder.INSTANCE);
        registry.register(EmptyBase9.class, apj.a);
        registry.register(jel.class, LogRegistration.INSTANCE);
        registry.register(vdl.class, jxj.a);
        registry.register(kdl.class, LogWriter.INSTANCE);
        registry.register(qvl.class, tjk.a);
        registry.register(hwl.class, RegistryBinderB.INSTANCE);
        registry.register(xvl.class, dkk.a);
        registry.register(rei.class, LogSerializer.INSTANCE);
        registry.register(ddi.class, kdj.a);
        registry.register(hxl.class, ulk.a);
        registry.register(lyl.class, zmk.a);
        registry.register(sxl.class, gmk.a);
        registry.register(cyl.class, qmk.a);
        registry.register(smi.class, yej.a);
        registry.register(wki.class, nfj.a);
        registry.register(xbm.class, z2l.a);
        registry.register(mbm.class, q2l.a);
        registry.register(rem.class, s3l.a);
        registry.register(bfm.class, b4l.a);
        registry.register(k1m.class, lqk.a);
        registry.register(p3m.class, TypeRegistrar2.INSTANCE);
        registry.register(u1m.class, wqk.a);
        registry.register(g3m.class, hrk.a);
        registry.register(xvi.class, vhj.a);
        registry.register(kui.class, mij.a);
        registry.register(cml.class, o8k.a);
        registry.register(qkl.class, d7k.a);
        registry.register(vyl.class, lnk.a);
        registry.register(ozl.class, hok.a);
        registry.register(fzl.class, xnk.a);
        registry.register(spi.class, bgj.a);
        registry.register(foi.class, LogRegistrar2.INSTANCE);
    }
}
