/*
 * Supplies default values on demand: a single Function0 class covers many providers, and the kind
 * given to the constructor picks what each invoke returns. Kinds hand back a shared static
 * default, null, a boxed Boolean, a spacing value, a fresh state or style object, a random
 * identifier or a full color palette built from token constants. Kind 3 fails instead of returning
 * a value, and kind 16 upward each describe one drawable resource. ProviderHolder wraps kind 0 in
 * a ThemeStateKey, so that key's default value comes from here.
 */
package app.text.selection;

import app.dispatch.ColorPalette;
import app.dispatch.ComponentState;
import app.dispatch.ComponentStyle;
import app.dispatch.FalseStateHolder;
import app.dispatch.MaterialThemeAccessor;
import app.dispatch.ThemeDefaults;
import app.dispatch.TrueFlagHolder;
import app.dispatch.TrueStateHolder;
import app.ui2.DynamicStateKey;
import app.ui2.ThemeStateKey;

import executors.SchedulerRegistry;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function0;
import modifiers.FlagKey;
import resources.FeatureState;
import resources.ResourceFileEntry;
import scheduling.Scheduler;
import scheduling.SchedulerDefaults;
import sets.SetFactory;
import tokens.ColorTokens;
import tokens.TokenDefaults;
import units.Spacing;

import java.util.UUID;

    /**
     * The kind never changes after construction, so a given instance always takes the same branch;
     * whether it returns a shared object or a new one depends on that branch.
     */
    public final class ResourceProvider implements Function0 {
        /**
         * Selects the branch in invoke; any value outside 0 to 28, negative values included, falls
         * through to the default branch.
         */
        public final int kind;

        public ResourceProvider(int i) {
            this.kind = i;
        }

        @Override
        public final Object invoke() {
            // Nothing is cached: each call re-runs its branch, so kinds that construct objects (4,
            // 7, 10 to 13, 15 and 16 upward) give a new instance per call, while kinds 0, 2, 9 and
            // 14 return the same static object each time.
            switch (this.kind) {
                case 0:
                    // Reading this static field makes the JVM initialize its holder class before
                    // the default is returned; the value read is not otherwise used.
                    Scheduler qualifier = SchedulerRegistry.scheduler;
                    return SchedulerDefaults.instance;

                case 1:
                    // Touches the key holder's static field in the same way, then returns null, so
                    // whoever reads the kind 1 default gets no object and must cope with null.
                    DynamicStateKey qualifier2 = LocalDefaults.key;
                    return null;

                case 2:
                    return DefaultHolder.value;

                case 3:
                    // Kind 3 has no default at all: every invoke throws IllegalStateException with
                    // this message, so any read that falls back to this provider fails
                    // immediately.
                    throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");

                case 4:
                    // Each color token is copied into a local so the palette constructor can take
                    // them in its own parameter order, which differs from the read order. For
                    // example surfaceDim is read after the five surface container tokens but is
                    // passed right after surfaceBright, ahead of them.
                    long primary = ColorTokens.primary;
                    long onPrimary = ColorTokens.onPrimary;
                    long primaryContainer = ColorTokens.primaryContainer;
                    long onPrimaryContainer = ColorTokens.onPrimaryContainer;
                    long inversePrimary = ColorTokens.inversePrimary;
                    long secondary = ColorTokens.secondary;
                    long onSecondary = ColorTokens.onSecondary;
                    long secondaryContainer = ColorTokens.secondaryContainer;
                    long onSecondaryContainer = ColorTokens.onSecondaryContainer;
                    long tertiary = ColorTokens.tertiary;
                    long onTertiary = ColorTokens.onTertiary;
                    long tertiaryContainer = ColorTokens.tertiaryContainer;
                    long onTertiaryContainer = ColorTokens.onTertiaryContainer;
                    long background = ColorTokens.background;
                    long onBackground = ColorTokens.onBackground;
                    long surface = ColorTokens.surface;
                    long onSurface = ColorTokens.onSurface;
                    long surfaceVariant = ColorTokens.surfaceVariant;
                    long onSurfaceVariant = ColorTokens.onSurfaceVariant;
                    long inverseSurface = ColorTokens.inverseSurface;
                    long inverseOnSurface = ColorTokens.inverseOnSurface;
                    long error = ColorTokens.error;
                    long onError = ColorTokens.onError;
                    long errorContainer = ColorTokens.errorContainer;
                    long onErrorContainer = ColorTokens.onErrorContainer;
                    long outline = ColorTokens.outline;
                    long outlineVariant = ColorTokens.outlineVariant;
                    long scrim = ColorTokens.scrim;
                    long surfaceBright = ColorTokens.surfaceBright;
                    long surfaceContainer = ColorTokens.surfaceContainer;
                    long surfaceContainerHigh = ColorTokens.surfaceContainerHigh;
                    long surfaceContainerHighest = ColorTokens.surfaceContainerHighest;
                    long surfaceContainerLow = ColorTokens.surfaceContainerLow;
                    long surfaceContainerLowest = ColorTokens.surfaceContainerLowest;
                    long surfaceDim = ColorTokens.surfaceDim;
                    long primaryFixed = ColorTokens.primaryFixed;
                    long primaryFixedDim = ColorTokens.primaryFixedDim;
                    long onPrimaryFixed = ColorTokens.onPrimaryFixed;
                    long onPrimaryFixedVariant = ColorTokens.onPrimaryFixedVariant;
                    long secondaryFixed = ColorTokens.secondaryFixed;
                    long secondaryFixedDim = ColorTokens.secondaryFixedDim;
                    long onSecondaryFixed = ColorTokens.onSecondaryFixed;
                    long onSecondaryFixedVariant = ColorTokens.onSecondaryFixedVariant;
                    long tertiaryFixed = ColorTokens.tertiaryFixed;
                    long tertiaryFixedDim = ColorTokens.tertiaryFixedDim;
                    long onTertiaryFixed = ColorTokens.onTertiaryFixed;
                    long onTertiaryFixedVariant = ColorTokens.onTertiaryFixedVariant;
                    // the primary color is passed a second time as the surface tint
                    return new ColorPalette(primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary, secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer, onTertiaryContainer, background, onBackground, surface, onSurface, surfaceVariant, onSurfaceVariant, primary, inverseSurface, inverseOnSurface, error, onError, errorContainer, onErrorContainer, outline, outlineVariant, scrim, surfaceBright, surfaceDim, surfaceContainer, surfaceContainerHigh, surfaceContainerHighest, surfaceContainerLow, surfaceContainerLowest, primaryFixed, primaryFixedDim, onPrimaryFixed, onPrimaryFixedVariant, secondaryFixed, secondaryFixedDim, onSecondaryFixed, onSecondaryFixedVariant, tertiaryFixed, tertiaryFixedDim, onTertiaryFixed, onTertiaryFixedVariant);

                case 5:
                    // Kinds 5, 6 and 8 each touch a key holder's static field and return a fixed
                    // boxed Boolean: true for 5 and 6, false for 8.
                    ThemeStateKey key = TrueStateHolder.key;
                    return Boolean.TRUE;

                case 6:
                    FlagKey qualifier3 = TrueFlagHolder.key;
                    return Boolean.TRUE;

                case 7:
                    // Kinds 7 and 13 both build a Spacing, with 48 here and 0 for kind 13.
                    return new Spacing(48);

                case 8:
                    ThemeStateKey key2 = FalseStateHolder.key;
                    return Boolean.FALSE;

                case 9:
                    return ThemeDefaults.value;

                case 10:
                    // A new random UUID is made on every call, so separate reads of this default
                    // each get their own identifier.
                    return UUID.randomUUID();

                case 11:
                    return new ComponentState();

                case 12:
                    return new ComponentStyle();

                case 13:
                    return new Spacing(0);

                case 14:
                    return TokenDefaults.value;

                case 15:
                    // All eight object arguments are null, paired with the fixed int 32767 as
                    // given.
                    return new MaterialThemeAccessor(null, null, null, null, null, null, null, null, 32767);

                case 16:
                    // Kinds 16 to 28 and the default branch share one shape: a FeatureState keyed
                    // by a "drawable:" name, holding a one-element set with a single
                    // ResourceFileEntry made from an empty set, the PNG path under the generated
                    // resources directory, and -1 for both long values.
                    return new FeatureState("drawable:accelerometer", SetFactory.singletonSet(new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/accelerometer.png", -1L, -1L)));

                case 17:
                    return new FeatureState("drawable:cresco_icon_part", SetFactory.singletonSet(new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/cresco_icon_part.png", -1L, -1L)));

                case 18:
                    return new FeatureState("drawable:alert", SetFactory.singletonSet(new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/alert.png", -1L, -1L)));

                case 19:
                    return new FeatureState("drawable:cresco_icon_pinch", SetFactory.singletonSet(new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/cresco_icon_pinch.png", -1L, -1L)));

                case 20:
                    return new FeatureState("drawable:cresco_logo", SetFactory.singletonSet(new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/cresco_logo.png", -1L, -1L)));

                case 21:
                    return new FeatureState("drawable:dead_pixel", SetFactory.singletonSet(new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/dead_pixel.png", -1L, -1L)));

                case 22:
                    return new FeatureState("drawable:delete", SetFactory.singletonSet(new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/delete.png", -1L, -1L)));

                case 23:
                    return new FeatureState("drawable:display_colors", SetFactory.singletonSet(new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/display_colors.png", -1L, -1L)));

                case 24:
                    return new FeatureState("drawable:down", SetFactory.singletonSet(new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/down.png", -1L, -1L)));

                case 25:
                    return new FeatureState("drawable:ejected", SetFactory.singletonSet(new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/ejected.png", -1L, -1L)));

                case 26:
                    return new FeatureState("drawable:fail", SetFactory.singletonSet(new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/fail.png", -1L, -1L)));

                case 27:
                    return new FeatureState("drawable:call", SetFactory.singletonSet(new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/call.png", -1L, -1L)));

                case 28:
                    return new FeatureState("drawable:flash", SetFactory.singletonSet(new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/flash.png", -1L, -1L)));

                default:
                    // This branch catches kind 29 and also every larger or negative kind, so an
                    // out-of-range kind yields this resource instead of throwing.
                    return new FeatureState("drawable:flash_off", SetFactory.singletonSet(new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/drawable/flash_off.png", -1L, -1L)));
            }
        }
    }
