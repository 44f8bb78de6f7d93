/*
 * Builds string resource descriptors on demand: a() turns the int stored in index into one of
 * thirty keys of the form string:name, writing its table out as a switch. Each call builds six u_2
 * values. Five come from q_2.k with the two-letter codes de, es, it, ja and pt, each with the
 * matching values-xx path. The sixth uses w_2.S with the values folder that has no suffix. All six
 * go as one array through l_2.Y into A_2 alongside the key. No state is shared between calls and
 * nothing is cached, so every call allocates new objects while the chosen key stays fixed for the
 * life of the instance.
 */
package app.resources;

import E5.l_2;
import E5.w_2;

import H.q_2;

import R5.a_2;

import z6.A_2;
import z6.u_2;

/**
 * Implements a_2 through its one method a(). The only per-instance data is index, so an instance
 * built with 2 yields the string:common_cancel descriptor on every call and never another.
 */
public final class StringResourceSupplier implements a_2 {
    // Selects which string resource a() builds.
    public final int index;

    /**
     * Accepts any int without checking it. Values 0 through 28 each pick their own case in a();
     * every other value, negatives included, reaches the default branch.
     */
    public StringResourceSupplier(int i) {
        // Stored once; because the field is final, the branch a() takes cannot change after
        // construction.
        this.index = i;
    }

    /**
     * Declared to return Object to match a_2, but every branch returns an A_2, so a caller that
     * needs the typed value has to cast. The work per call is the same in every branch: six u_2
     * allocations, one array, one l_2.Y call and one A_2.
     */
    @Override
    public final Object a() {
        // Every branch ends in return, so there is no fall-through and no break is needed. Along
        // any one path the number pairs do not overlap: a case's first number plus its second
        // number plus one gives the first number of another case on that path, which allows each
        // literal to be checked against its neighbour.
        switch (this.index) {
            // Index 0 yields string:common_camera_description. Its de pair feeds case 1: 5149 +
            // 137 + 1 = 5287, the de start in case 1. The unsuffixed pair steps the same way: 4201
            // + 113 + 1 = 4315.
            case 0:
                // Each locale entry pairs a q_2.k result for one two-letter code with the path of
                // that code's values folder. Between the five locale lines of a case, only the
                // folder suffix and the two longs differ.
                u_2 resourceFileEntry = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5149L, 137L);
                u_2 resourceFileEntry2 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 4749L, 137L);
                u_2 resourceFileEntry3 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 4813L, 149L);
                u_2 resourceFileEntry4 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 5441L, 129L);
                u_2 resourceFileEntry5 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 4797L, 133L);
                // The sixth entry uses w_2.S in place of a q_2.k call and the values folder with
                // no suffix. Its second number, 113, is not the de one, 137, so the numbers for
                // one key cannot be copied from one path to another.
                return new A_2("string:common_camera_description", l_2.Y(new u_2[]{resourceFileEntry, resourceFileEntry2, resourceFileEntry3, resourceFileEntry4, resourceFileEntry5, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 4201L, 113L)}));
            // Index 1 yields string:common_camera_instructions. The es pair runs straight on from
            // case 0 and into case 2: 4749 + 137 + 1 = 4887 starts this case, and 4887 + 154 + 1 =
            // 5042 starts the es entry of case 2.
            case 1:
                u_2 resourceFileEntry6 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5287L, 154L);
                u_2 resourceFileEntry7 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 4887L, 154L);
                u_2 resourceFileEntry8 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 4963L, 162L);
                // The ja second number here, 198, is larger than the de one, 154, so each pair has
                // to be taken from its own path.
                u_2 resourceFileEntry9 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 5571L, 198L);
                u_2 resourceFileEntry10 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 4931L, 150L);
                return new A_2("string:common_camera_instructions", l_2.Y(new u_2[]{resourceFileEntry6, resourceFileEntry7, resourceFileEntry8, resourceFileEntry9, resourceFileEntry10, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 4315L, 126L)}));
            // Index 2 yields string:common_cancel. It has the smallest second numbers in the
            // table: 33 for most locales, 41 for ja and 29 for the unsuffixed path. The ja chain
            // continues to case 3: 5770 + 41 + 1 = 5812.
            case 2:
                u_2 resourceFileEntry11 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5442L, 33L);
                u_2 resourceFileEntry12 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 5042L, 33L);
                u_2 resourceFileEntry13 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 5126L, 33L);
                u_2 resourceFileEntry14 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 5770L, 41L);
                u_2 resourceFileEntry15 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 5082L, 33L);
                return new A_2("string:common_cancel", l_2.Y(new u_2[]{resourceFileEntry11, resourceFileEntry12, resourceFileEntry13, resourceFileEntry14, resourceFileEntry15, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 4442L, 29L)}));
            // Index 3 yields string:common_enter_phone. Its it pair feeds case 4: 5160 + 66 + 1 =
            // 5227, the it start in case 4.
            case 3:
                u_2 resourceFileEntry16 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5476L, 58L);
                u_2 resourceFileEntry17 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 5076L, 62L);
                u_2 resourceFileEntry18 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 5160L, 66L);
                u_2 resourceFileEntry19 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 5812L, 54L);
                u_2 resourceFileEntry20 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 5116L, 66L);
                return new A_2("string:common_enter_phone", l_2.Y(new u_2[]{resourceFileEntry16, resourceFileEntry17, resourceFileEntry18, resourceFileEntry19, resourceFileEntry20, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 4472L, 50L)}));
            // Index 4 yields string:common_error_expired. The next pair along each path belongs to
            // case 6, not case 5. For es, 5139 + 64 + 1 = 5204, so index order and number order
            // differ.
            case 4:
                u_2 resourceFileEntry21 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5535L, 64L);
                u_2 resourceFileEntry22 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 5139L, 64L);
                u_2 resourceFileEntry23 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 5227L, 64L);
                u_2 resourceFileEntry24 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 5867L, 80L);
                u_2 resourceFileEntry25 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 5183L, 56L);
                return new A_2("string:common_error_expired", l_2.Y(new u_2[]{resourceFileEntry21, resourceFileEntry22, resourceFileEntry23, resourceFileEntry24, resourceFileEntry25, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 4523L, 60L)}));
            // Index 5 yields string:authentication_code_button. Its numbers sit far below those of
            // case 4: 673 against 5535 for de. Case 17 follows it along each path: unsuffixed 537
            // + 50 + 1 = 588, and es 557 + 50 + 1 = 608.
            case 5:
                u_2 resourceFileEntry26 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 673L, 58L);
                // es and it both start at 557 but have different second numbers, 50 and 46, so
                // entries must be matched by path and not by value.
                u_2 resourceFileEntry27 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 557L, 50L);
                u_2 resourceFileEntry28 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 557L, 46L);
                u_2 resourceFileEntry29 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 673L, 50L);
                u_2 resourceFileEntry30 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 561L, 50L);
                return new A_2("string:authentication_code_button", l_2.Y(new u_2[]{resourceFileEntry26, resourceFileEntry27, resourceFileEntry28, resourceFileEntry29, resourceFileEntry30, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 537L, 50L)}));
            // Index 6 yields string:common_error_invalid and leads on to case 7 in every path. For
            // the unsuffixed path, 4584 + 60 + 1 = 4645, the first number of case 7's last entry.
            case 6:
                u_2 resourceFileEntry31 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5600L, 84L);
                u_2 resourceFileEntry32 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 5204L, 76L);
                u_2 resourceFileEntry33 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 5292L, 64L);
                u_2 resourceFileEntry34 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 5948L, 100L);
                u_2 resourceFileEntry35 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 5240L, 76L);
                return new A_2("string:common_error_invalid", l_2.Y(new u_2[]{resourceFileEntry31, resourceFileEntry32, resourceFileEntry33, resourceFileEntry34, resourceFileEntry35, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 4584L, 60L)}));
            // Index 7 yields string:common_fail. For ja, 6049 + 31 + 1 = 6081 gives the ja start
            // of case 8. de runs the same way: 5685 + 35 + 1 = 5721.
            case 7:
                u_2 resourceFileEntry36 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5685L, 35L);
                u_2 resourceFileEntry37 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 5281L, 27L);
                u_2 resourceFileEntry38 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 5357L, 31L);
                u_2 resourceFileEntry39 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 6049L, 31L);
                u_2 resourceFileEntry40 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 5317L, 31L);
                return new A_2("string:common_fail", l_2.Y(new u_2[]{resourceFileEntry36, resourceFileEntry37, resourceFileEntry38, resourceFileEntry39, resourceFileEntry40, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 4645L, 27L)}));
            // Index 8 yields string:common_pass. Its unsuffixed pair 4673 and 27 leads to 4701 in
            // case 9. Its it and ja second numbers, 27, are smaller than the de and pt ones, 31.
            case 8:
                u_2 resourceFileEntry41 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5721L, 31L);
                u_2 resourceFileEntry42 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 5309L, 31L);
                u_2 resourceFileEntry43 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 5389L, 27L);
                u_2 resourceFileEntry44 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 6081L, 27L);
                u_2 resourceFileEntry45 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 5349L, 31L);
                return new A_2("string:common_pass", l_2.Y(new u_2[]{resourceFileEntry41, resourceFileEntry42, resourceFileEntry43, resourceFileEntry44, resourceFileEntry45, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 4673L, 27L)}));
            // Index 9 yields string:common_permission_not_granted. The following pairs belong to
            // case 11, skipping case 10. For pt, 5381 + 129 + 1 = 5511, the pt start of case 11.
            case 9:
                u_2 resourceFileEntry46 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5753L, 133L);
                u_2 resourceFileEntry47 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 5341L, 113L);
                u_2 resourceFileEntry48 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 5417L, 129L);
                u_2 resourceFileEntry49 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 6109L, 141L);
                u_2 resourceFileEntry50 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 5381L, 129L);
                return new A_2("string:common_permission_not_granted", l_2.Y(new u_2[]{resourceFileEntry46, resourceFileEntry47, resourceFileEntry48, resourceFileEntry49, resourceFileEntry50, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 4701L, 113L)}));
            // Index 10 yields string:autofocus_display_name, another key whose numbers sit in the
            // low range, 1343 for de. Case 21 follows it along each path: es 1219 + 58 + 1 = 1278,
            // and de 1343 + 42 + 1 = 1386.
            case 10:
                u_2 resourceFileEntry51 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1343L, 42L);
                u_2 resourceFileEntry52 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 1219L, 58L);
                u_2 resourceFileEntry53 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 1231L, 62L);
                u_2 resourceFileEntry54 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 1463L, 62L);
                u_2 resourceFileEntry55 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 1227L, 54L);
                return new A_2("string:autofocus_display_name", l_2.Y(new u_2[]{resourceFileEntry51, resourceFileEntry52, resourceFileEntry53, resourceFileEntry54, resourceFileEntry55, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 1107L, 42L)}));
            // Index 11 yields string:common_retry. Its successor along each path is case 13, not
            // case 12: de 5887 + 44 + 1 = 5932, and unsuffixed 4815 + 28 + 1 = 4844, both starts
            // of case 13.
            case 11:
                u_2 resourceFileEntry56 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5887L, 44L);
                u_2 resourceFileEntry57 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 5455L, 36L);
                u_2 resourceFileEntry58 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 5547L, 32L);
                u_2 resourceFileEntry59 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 6251L, 32L);
                u_2 resourceFileEntry60 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 5511L, 44L);
                return new A_2("string:common_retry", l_2.Y(new u_2[]{resourceFileEntry56, resourceFileEntry57, resourceFileEntry58, resourceFileEntry59, resourceFileEntry60, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 4815L, 28L)}));
            // Index 12 yields string:common_skip. Its pairs come after those of case 13 in every
            // path, and it leads on to case 14: for ja, 6331 + 35 + 1 = 6367.
            case 12:
                u_2 resourceFileEntry61 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5975L, 39L);
                u_2 resourceFileEntry62 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 5527L, 27L);
                u_2 resourceFileEntry63 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 5615L, 27L);
                u_2 resourceFileEntry64 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 6331L, 35L);
                u_2 resourceFileEntry65 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 5591L, 27L);
                return new A_2("string:common_skip", l_2.Y(new u_2[]{resourceFileEntry61, resourceFileEntry62, resourceFileEntry63, resourceFileEntry64, resourceFileEntry65, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 4879L, 27L)}));
            // Index 13 yields string:common_skipped and sits between cases 11 and 12 in number
            // order. For it, 5580 + 34 + 1 = 5615, the it start of case 12.
            case 13:
                u_2 resourceFileEntry66 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 5932L, 42L);
                u_2 resourceFileEntry67 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 5492L, 34L);
                u_2 resourceFileEntry68 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 5580L, 34L);
                u_2 resourceFileEntry69 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 6284L, 46L);
                u_2 resourceFileEntry70 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 5556L, 34L);
                return new A_2("string:common_skipped", l_2.Y(new u_2[]{resourceFileEntry66, resourceFileEntry67, resourceFileEntry68, resourceFileEntry69, resourceFileEntry70, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 4844L, 34L)}));
            // Index 14 yields string:cookie. For pt, 5619 + 46 + 1 = 5666 starts case 15. Here es
            // and pt share the second number 46, while de and ja share 42.
            case 14:
                u_2 resourceFileEntry71 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 6015L, 42L);
                u_2 resourceFileEntry72 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 5555L, 46L);
                u_2 resourceFileEntry73 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 5643L, 38L);
                u_2 resourceFileEntry74 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 6367L, 42L);
                u_2 resourceFileEntry75 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 5619L, 46L);
                return new A_2("string:cookie", l_2.Y(new u_2[]{resourceFileEntry71, resourceFileEntry72, resourceFileEntry73, resourceFileEntry74, resourceFileEntry75, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 4907L, 38L)}));
            case 15:
                u_2 resourceFileEntry76 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 6058L, 77L);
                u_2 resourceFileEntry77 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 5602L, 85L);
                u_2 resourceFileEntry78 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 5682L, 77L);
                u_2 resourceFileEntry79 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 6410L, 73L);
                u_2 resourceFileEntry80 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 5666L, 81L);
                return new A_2("string:copyright", l_2.Y(new u_2[]{resourceFileEntry76, resourceFileEntry77, resourceFileEntry78, resourceFileEntry79, resourceFileEntry80, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 4946L, 69L)}));
            // Index 16 yields string:dead_pixel_description. The following pairs belong to case
            // 18, past case 17, whose numbers are in the low range. For it, 5760 + 86 + 1 = 5847.
            case 16:
                u_2 resourceFileEntry81 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 6136L, 106L);
                u_2 resourceFileEntry82 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 5688L, 90L);
                u_2 resourceFileEntry83 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 5760L, 86L);
                u_2 resourceFileEntry84 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 6484L, 126L);
                u_2 resourceFileEntry85 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 5748L, 86L);
                return new A_2("string:dead_pixel_description", l_2.Y(new u_2[]{resourceFileEntry81, resourceFileEntry82, resourceFileEntry83, resourceFileEntry84, resourceFileEntry85, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 5016L, 86L)}));
            // Index 17 yields string:authentication_code_error_max, the middle of three low-range
            // keys. Case 5 leads into it, and it leads into the default branch: for ja, 724 + 181
            // + 1 = 906.
            case 17:
                u_2 resourceFileEntry86 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 732L, 137L);
                u_2 resourceFileEntry87 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 608L, 149L);
                u_2 resourceFileEntry88 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 604L, 149L);
                u_2 resourceFileEntry89 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 724L, 181L);
                u_2 resourceFileEntry90 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 612L, 145L);
                return new A_2("string:authentication_code_error_max", l_2.Y(new u_2[]{resourceFileEntry86, resourceFileEntry87, resourceFileEntry88, resourceFileEntry89, resourceFileEntry90, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 588L, 141L)}));
            // Index 18 yields string:dead_pixel_display_name. Here de, it, pt and the unsuffixed
            // path share 47 as second number. Its ja pair leads to case 19: 6611 + 51 + 1 = 6663.
            case 18:
                u_2 resourceFileEntry91 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 6243L, 47L);
                u_2 resourceFileEntry92 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 5779L, 51L);
                u_2 resourceFileEntry93 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 5847L, 47L);
                u_2 resourceFileEntry94 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 6611L, 51L);
                u_2 resourceFileEntry95 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 5835L, 47L);
                return new A_2("string:dead_pixel_display_name", l_2.Y(new u_2[]{resourceFileEntry91, resourceFileEntry92, resourceFileEntry93, resourceFileEntry94, resourceFileEntry95, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 5103L, 47L)}));
            // Index 19 yields string:dead_pixel_instructions. For the unsuffixed path, 5151 + 147
            // + 1 = 5299, the start of case 20's last entry. For de, 6291 + 171 + 1 = 6463.
            case 19:
                u_2 resourceFileEntry96 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 6291L, 171L);
                u_2 resourceFileEntry97 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 5831L, 175L);
                u_2 resourceFileEntry98 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 5895L, 155L);
                u_2 resourceFileEntry99 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 6663L, 199L);
                u_2 resourceFileEntry100 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 5883L, 175L);
                return new A_2("string:dead_pixel_instructions", l_2.Y(new u_2[]{resourceFileEntry96, resourceFileEntry97, resourceFileEntry98, resourceFileEntry99, resourceFileEntry100, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 5151L, 147L)}));
            // Index 20 yields string:display_colors_comments. It carries the largest second
            // numbers in the table, from 311 for the unsuffixed path up to 415 for ja. The ja
            // chain continues to case 22: 6863 + 415 + 1 = 7279.
            case 20:
                u_2 resourceFileEntry101 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 6463L, 395L);
                u_2 resourceFileEntry102 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 6007L, 359L);
                u_2 resourceFileEntry103 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 6051L, 339L);
                // This ja second number, 415, is the largest single value in the switch. It is
                // still bounded by the next ja start, 7279, so the chain stays gap-free.
                u_2 resourceFileEntry104 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 6863L, 415L);
                u_2 resourceFileEntry105 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 6059L, 343L);
                return new A_2("string:display_colors_comments", l_2.Y(new u_2[]{resourceFileEntry101, resourceFileEntry102, resourceFileEntry103, resourceFileEntry104, resourceFileEntry105, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 5299L, 311L)}));
            // Index 21 yields string:autofocus_instructions, the low-range key that follows case
            // 10 along each path. Its second numbers range from 162 for the unsuffixed path to 238
            // for ja.
            case 21:
                u_2 resourceFileEntry106 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 1386L, 214L);
                u_2 resourceFileEntry107 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 1278L, 178L);
                u_2 resourceFileEntry108 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 1294L, 190L);
                u_2 resourceFileEntry109 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 1526L, 238L);
                u_2 resourceFileEntry110 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 1282L, 186L);
                return new A_2("string:autofocus_instructions", l_2.Y(new u_2[]{resourceFileEntry106, resourceFileEntry107, resourceFileEntry108, resourceFileEntry109, resourceFileEntry110, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 1150L, 162L)}));
            // Index 22 yields string:display_colors_continue. Here es, it and ja share 83 as
            // second number. For it, 6391 + 83 + 1 = 6475, the it start of case 23.
            case 22:
                u_2 resourceFileEntry111 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 6859L, 91L);
                u_2 resourceFileEntry112 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 6367L, 83L);
                u_2 resourceFileEntry113 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 6391L, 83L);
                u_2 resourceFileEntry114 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 7279L, 83L);
                u_2 resourceFileEntry115 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 6403L, 79L);
                return new A_2("string:display_colors_continue", l_2.Y(new u_2[]{resourceFileEntry111, resourceFileEntry112, resourceFileEntry113, resourceFileEntry114, resourceFileEntry115, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 5611L, 63L)}));
            // Index 23 yields string:display_colors_description. Its unsuffixed pair 5675 and 158
            // leads to 5834 in case 24. For de, 6951 + 178 + 1 = 7130 does the same.
            case 23:
                u_2 resourceFileEntry116 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 6951L, 178L);
                u_2 resourceFileEntry117 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 6451L, 190L);
                u_2 resourceFileEntry118 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 6475L, 190L);
                u_2 resourceFileEntry119 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 7363L, 190L);
                u_2 resourceFileEntry120 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 6483L, 182L);
                return new A_2("string:display_colors_description", l_2.Y(new u_2[]{resourceFileEntry116, resourceFileEntry117, resourceFileEntry118, resourceFileEntry119, resourceFileEntry120, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 5675L, 158L)}));
            // Index 24 yields string:display_colors_display_name. For de, 7130 + 59 + 1 = 7190
            // starts case 25.
            case 24:
                u_2 resourceFileEntry121 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 7130L, 59L);
                u_2 resourceFileEntry122 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 6642L, 63L);
                u_2 resourceFileEntry123 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 6666L, 63L);
                u_2 resourceFileEntry124 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 7554L, 71L);
                // pt starts at 6666 here, as it does. This is a coincidence of numbers across two
                // different paths, and the second numbers differ, 55 against 63.
                u_2 resourceFileEntry125 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 6666L, 55L);
                return new A_2("string:display_colors_display_name", l_2.Y(new u_2[]{resourceFileEntry121, resourceFileEntry122, resourceFileEntry123, resourceFileEntry124, resourceFileEntry125, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 5834L, 55L)}));
            // Index 25 yields string:display_colors_instructions. For ja, 7626 + 223 + 1 = 7850
            // starts case 26. Here es, it and pt all use 195 as second number.
            case 25:
                u_2 resourceFileEntry126 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 7190L, 231L);
                u_2 resourceFileEntry127 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 6706L, 195L);
                u_2 resourceFileEntry128 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 6730L, 195L);
                u_2 resourceFileEntry129 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 7626L, 223L);
                u_2 resourceFileEntry130 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 6722L, 195L);
                return new A_2("string:display_colors_instructions", l_2.Y(new u_2[]{resourceFileEntry126, resourceFileEntry127, resourceFileEntry128, resourceFileEntry129, resourceFileEntry130, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 5890L, 167L)}));
            // Index 26 yields string:display_colors_review. For pt, 6918 + 57 + 1 = 6976, the pt
            // start of case 27. For de, 7422 + 61 + 1 = 7484.
            case 26:
                u_2 resourceFileEntry131 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 7422L, 61L);
                u_2 resourceFileEntry132 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 6902L, 57L);
                u_2 resourceFileEntry133 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 6926L, 61L);
                u_2 resourceFileEntry134 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 7850L, 77L);
                u_2 resourceFileEntry135 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 6918L, 57L);
                return new A_2("string:display_colors_review", l_2.Y(new u_2[]{resourceFileEntry131, resourceFileEntry132, resourceFileEntry133, resourceFileEntry134, resourceFileEntry135, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 6058L, 53L)}));
            // Index 27 yields string:display_colors_start. For es, 6960 + 60 + 1 = 7021, the es
            // start of case 28. For the unsuffixed path, 6112 + 52 + 1 = 6165.
            case 27:
                u_2 resourceFileEntry136 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 7484L, 52L);
                u_2 resourceFileEntry137 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 6960L, 60L);
                u_2 resourceFileEntry138 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 6988L, 56L);
                u_2 resourceFileEntry139 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 7928L, 60L);
                u_2 resourceFileEntry140 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 6976L, 56L);
                return new A_2("string:display_colors_start", l_2.Y(new u_2[]{resourceFileEntry136, resourceFileEntry137, resourceFileEntry138, resourceFileEntry139, resourceFileEntry140, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 6112L, 52L)}));
            // Index 28 yields string:flash_description, the last numbered case and the highest
            // numbers in this switch. For de, 7537 + 121 + 1 = 7659 matches no start written here.
            case 28:
                u_2 resourceFileEntry141 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 7537L, 121L);
                u_2 resourceFileEntry142 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 7021L, 97L);
                u_2 resourceFileEntry143 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 7045L, 105L);
                u_2 resourceFileEntry144 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 7989L, 113L);
                u_2 resourceFileEntry145 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 7033L, 109L);
                return new A_2("string:flash_description", l_2.Y(new u_2[]{resourceFileEntry141, resourceFileEntry142, resourceFileEntry143, resourceFileEntry144, resourceFileEntry145, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 6165L, 85L)}));
            // Every index that no case names, 29 and above or any negative value, lands here and
            // yields string:authentication_code_subtitle. It follows case 17 along each path: for
            // de, 732 + 137 + 1 = 870.
            default:
                u_2 resourceFileEntry146 = new u_2(q_2.k("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 870L, 56L);
                u_2 resourceFileEntry147 = new u_2(q_2.k("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 758L, 60L);
                u_2 resourceFileEntry148 = new u_2(q_2.k("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 754L, 60L);
                u_2 resourceFileEntry149 = new u_2(q_2.k("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 906L, 60L);
                u_2 resourceFileEntry150 = new u_2(q_2.k("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 758L, 60L);
                // As in every branch, the w_2.S entry closes the array after the five q_2.k
                // entries. That gives six entries in the order de, es, it, ja, pt and then the
                // unsuffixed path.
                return new A_2("string:authentication_code_subtitle", l_2.Y(new u_2[]{resourceFileEntry146, resourceFileEntry147, resourceFileEntry148, resourceFileEntry149, resourceFileEntry150, new u_2(w_2.S, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 730L, 52L)}));
        }
    }
}
