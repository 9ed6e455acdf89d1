/*
 * Holds a fixed set of saver objects built once in the static initializer, each pairing a save
 * function with a restore function. Seventeen public fields hold ScrollableStateCompanion
 * instances, all built with the same middle argument 20, and three hold PairSaver instances. The
 * save and restore halves are constants taken from UpdateFunction, ValueWriter, ValueMapper and
 * ValueReader, combined differently from field to field. The static save helper applies any
 * ValueSaver to a value and returns either the saver's result or Boolean.FALSE.
 */
package unnamed;

public abstract class ComponentTokens {

    /**
     * Each field is assigned exactly once in the static block, so every reader after class
     * initialization sees the same instance.
     */
    public static final ScrollableStateCompanion alphaSaver;
    public static final ScrollableStateCompanion betaSaver;
    public static final ScrollableStateCompanion gammaSaver;
    public static final ScrollableStateCompanion deltaSaver;
    public static final ScrollableStateCompanion epsilonSaver;
    public static final ScrollableStateCompanion zetaSaver;
    public static final ScrollableStateCompanion etaSaver;
    public static final ScrollableStateCompanion thetaSaver;
    public static final ScrollableStateCompanion iotaSaver;
    public static final ScrollableStateCompanion kappaSaver;
    public static final ScrollableStateCompanion lambdaSaver;
    public static final ScrollableStateCompanion muSaver;
    public static final ScrollableStateCompanion nuSaver;
    public static final ScrollableStateCompanion xiSaver;
    public static final ScrollableStateCompanion omicronSaver;
    /**
     * These three use the two-argument PairSaver constructor, which takes no number, unlike the
     * ScrollableStateCompanion fields.
     */
    public static final PairSaver piSaver;
    public static final PairSaver rhoSaver;
    public static final PairSaver sigmaSaver;
    public static final ScrollableStateCompanion tauSaver;
    public static final ScrollableStateCompanion upsilonSaver;

    // Saves a non-null value with the given saver; null or an unsaved value yields false
    public static final Object save(Object obj, ValueSaver saver, SaveScope scope) {
        // The saver runs only for a non-null value; a saver that itself returns Boolean.FALSE
        // cannot be told apart from a null input by the caller.
        if (obj != null) {
            Object saved = saver.save(scope, obj);
            return saved != null ? saved : Boolean.FALSE;
        }
        return Boolean.FALSE;
    }

    static {
        // The fields are filled here in declaration order; reading any of them runs this block
        // first, because class initialization comes before the first static field access.
        UpdateFunction standaloneSave = UpdateFunction.STANDALONE_SAVE;
        ValueMapper standaloneRestore = ValueMapper.STANDALONE_RESTORE;
        ScrollableStateCompanion defaultSaver = DefaultSavers.DEFAULT;
        new ScrollableStateCompanion(standaloneSave, 20, standaloneRestore);
        UpdateFunction alphaSave = UpdateFunction.ALPHA_SAVE;
        ValueMapper alphaRestore = ValueMapper.ALPHA_RESTORE;
        // Alpha, beta, epsilon, zeta, nu and xi pair an UpdateFunction save with a ValueMapper
        // restore.
        alphaSaver = new ScrollableStateCompanion(alphaSave, 20, alphaRestore);
        UpdateFunction betaSave = UpdateFunction.BETA_SAVE;
        ValueMapper betaRestore = ValueMapper.BETA_RESTORE;
        betaSaver = new ScrollableStateCompanion(betaSave, 20, betaRestore);
        ValueWriter gammaSave = ValueWriter.GAMMA_SAVE;
        ValueReader gammaRestore = ValueReader.GAMMA_RESTORE;
        // Gamma, delta, theta, iota, kappa, lambda and mu pair a ValueWriter with a ValueReader.
        gammaSaver = new ScrollableStateCompanion(gammaSave, 20, gammaRestore);
        ValueWriter deltaSave = ValueWriter.DELTA_SAVE;
        ValueReader deltaRestore = ValueReader.DELTA_RESTORE;
        deltaSaver = new ScrollableStateCompanion(deltaSave, 20, deltaRestore);
        UpdateFunction epsilonSave = UpdateFunction.EPSILON_SAVE;
        ValueMapper epsilonRestore = ValueMapper.EPSILON_RESTORE;
        epsilonSaver = new ScrollableStateCompanion(epsilonSave, 20, epsilonRestore);
        UpdateFunction zetaSave = UpdateFunction.ZETA_SAVE;
        ValueMapper zetaRestore = ValueMapper.ZETA_RESTORE;
        zetaSaver = new ScrollableStateCompanion(zetaSave, 20, zetaRestore);
        ValueWriter etaSave = ValueWriter.ETA_SAVE;
        ValueMapper etaRestore = ValueMapper.ETA_RESTORE;
        // Eta, omicron, tau and upsilon mix a ValueWriter save with a ValueMapper restore.
        etaSaver = new ScrollableStateCompanion(etaSave, 20, etaRestore);
        ValueWriter thetaSave = ValueWriter.THETA_SAVE;
        ValueReader thetaRestore = ValueReader.THETA_RESTORE;
        thetaSaver = new ScrollableStateCompanion(thetaSave, 20, thetaRestore);
        ValueWriter iotaSave = ValueWriter.IOTA_SAVE;
        ValueReader iotaRestore = ValueReader.IOTA_RESTORE;
        iotaSaver = new ScrollableStateCompanion(iotaSave, 20, iotaRestore);
        ValueWriter kappaSave = ValueWriter.KAPPA_SAVE;
        ValueReader kappaRestore = ValueReader.KAPPA_RESTORE;
        kappaSaver = new ScrollableStateCompanion(kappaSave, 20, kappaRestore);
        ValueWriter lambdaSave = ValueWriter.LAMBDA_SAVE;
        ValueReader lambdaRestore = ValueReader.LAMBDA_RESTORE;
        lambdaSaver = new ScrollableStateCompanion(lambdaSave, 20, lambdaRestore);
        ValueWriter muSave = ValueWriter.MU_SAVE;
        ValueReader muRestore = ValueReader.MU_RESTORE;
        muSaver = new ScrollableStateCompanion(muSave, 20, muRestore);
        UpdateFunction nuSave = UpdateFunction.NU_SAVE;
        ValueMapper nuRestore = ValueMapper.NU_RESTORE;
        nuSaver = new ScrollableStateCompanion(nuSave, 20, nuRestore);
        UpdateFunction xiSave = UpdateFunction.XI_SAVE;
        ValueMapper xiRestore = ValueMapper.XI_RESTORE;
        xiSaver = new ScrollableStateCompanion(xiSave, 20, xiRestore);
        ValueWriter detachedSave = ValueWriter.DETACHED_SAVE;
        ValueReader detachedRestore = ValueReader.DETACHED_RESTORE;
        new ScrollableStateCompanion(detachedSave, 20, detachedRestore);
        ValueWriter omicronSave = ValueWriter.OMICRON_SAVE;
        ValueMapper omicronRestore = ValueMapper.OMICRON_RESTORE;
        omicronSaver = new ScrollableStateCompanion(omicronSave, 20, omicronRestore);
        UpdateFunction piSave = UpdateFunction.PI_SAVE;
        ValueMapper piRestore = ValueMapper.PI_RESTORE;
        // Pi pairs an UpdateFunction with a ValueMapper, rho a ValueWriter with a ValueReader, and
        // sigma a ValueWriter with a ValueMapper.
        piSaver = new PairSaver(piSave, piRestore);
        ValueWriter rhoSave = ValueWriter.RHO_SAVE;
        ValueReader rhoRestore = ValueReader.RHO_RESTORE;
        rhoSaver = new PairSaver(rhoSave, rhoRestore);
        ValueWriter sigmaSave = ValueWriter.SIGMA_SAVE;
        ValueMapper sigmaRestore = ValueMapper.SIGMA_RESTORE;
        sigmaSaver = new PairSaver(sigmaSave, sigmaRestore);
        ValueWriter tauSave = ValueWriter.TAU_SAVE;
        ValueMapper tauRestore = ValueMapper.TAU_RESTORE;
        tauSaver = new ScrollableStateCompanion(tauSave, 20, tauRestore);
        ValueWriter upsilonSave = ValueWriter.UPSILON_SAVE;
        ValueMapper upsilonRestore = ValueMapper.UPSILON_RESTORE;
        upsilonSaver = new ScrollableStateCompanion(upsilonSave, 20, upsilonRestore);
    }
}
