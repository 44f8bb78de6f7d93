/*
 * Maps a small integer index to one localized string resource descriptor, built on demand.
 * ResourceEntryFactory keeps the index it is given at construction, and each createEntry call
 * switches on that index and returns a newly allocated StringResource. The resource pairs a
 * "string:"-prefixed key with the list of resource files that hold its text. Indices 1 to 28 and
 * the default branch each build five language-tagged entries (de, es, it, ja, pt) and one untagged
 * entry for the base values directory. Index 0 builds only the untagged entry, and any index
 * outside 0 to 28 reaches the default branch.
 */
package app.resources;

import collections.EmptySet;
import collections.ResourceCollections;

import sets.ResourceSets;

import functions.Function0;

import camera.core.LanguageTag;

import content.ResourceFileEntry;
import content.StringResource;

/**
 * Because it implements Function0, an instance can be stored and invoked later through
 * createEntry, so a resource is built only when someone asks for it. The only state is the final
 * index, so one instance stays bound to one of thirty possible keys for its whole life:
 * twenty-nine numbered cases plus the default.
 */
public final class ResourceEntryFactory implements Function0 {
   // Selects which string resource createEntry() builds.
   public final int index;

   /**
    * Accepts any int without a range check. Values 0 to 28 pick a specific key, and every other
    * value, negative ones included, later selects the default branch. A wrong index therefore
    * yields the wifi_description resource rather than an exception, which makes such mistakes easy
    * to miss.
    */
   public ResourceEntryFactory(int index) {
      // Assigned once and never changed afterwards. Repeated createEntry calls on one instance
      // therefore always yield the same key and the same list of file entries, although each call
      // returns a separate object.
      this.index = index;
   }

   /**
    * Nothing is cached on the instance: every call allocates a new StringResource, a new entry
    * array and new ResourceFileEntry objects. A caller that needs object identity, or wants to
    * avoid repeated allocation, has to hold on to the returned value itself. The declared return
    * type is Object, but every branch returns a StringResource, so callers can cast to that type.
    */
   @Override
   public final Object createEntry() {
      // The switch is dense over 0 to 28, with a default branch that catches everything else. Each
      // case number fixes which key an index produces, so renumbering existing cases would change
      // the string that any caller holding an index gets back. For example, a caller using 3
      // expects test_menu_title. New keys should take a fresh number.
      switch (this.index) {
         // Index 0 is the one branch that does not build six entries. It differs both in the
         // factory call it uses and in having no language-tagged files.
         case 0:
            // Uses ResourceSets.of with a single entry instead of ResourceCollections.of with an
            // array. That one entry has EmptySet.INSTANCE as its qualifier and points at the base
            // values file, so test_menu_no_tests_title lists no de, es, it, ja or pt file at all.
            return new StringResource(
               "string:test_menu_no_tests_title",
               ResourceSets.of(
                  new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 14483L, 72L)
               )
            );
         // Index 1 builds locked_ejected_title and is the first of the six-entry branches. As in
         // every such branch, the entries are created in the order de, es, it, ja, pt, then
         // untagged. Here the de entry gets values-de with the longs 12649 and 52, and the
         // untagged entry gets values with 10381 and 48.
         case 1:
            // In each tagged entry, the directory suffix in the path matches the code passed to
            // LanguageTag.of: values-de goes with "de" and values-ja with "ja". Changing or adding
            // a language means updating both the tag and the path together. In every branch shown,
            // the untagged entry points at the plain values directory.
            return new StringResource(
               "string:locked_ejected_title",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 12649L, 52L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 11801L, 56L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 11773L, 56L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 13549L, 80L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 11817L, 56L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 10381L, 48L)
                  }
               )
            );
         // Index 2 builds test_menu_subtitle. The two long arguments differ between the language
         // files even for this one key: the ja entry has 18501 and 66, while the es entry has
         // 16081 and 70. The pair therefore belongs to one specific file and cannot be reused for
         // another language.
         case 2:
            return new StringResource(
               "string:test_menu_subtitle",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 17469L, 74L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 16081L, 70L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 16097L, 70L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 18501L, 66L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 16197L, 70L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 14556L, 58L)
                  }
               )
            );
         // Index 3 builds test_menu_title. Trace: new ResourceEntryFactory(3).createEntry()
         // returns the key "string:test_menu_title" with six entries. Among them, the it entry
         // carries 16168 and 51, and the untagged entry carries 14615 and 51.
         case 3:
            return new StringResource(
               "string:test_menu_title",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 17544L, 51L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 16152L, 55L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 16168L, 51L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 18568L, 39L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 16268L, 55L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 14615L, 51L)
                  }
               )
            );
         // Index 4 builds test_report_restart. Its de entry carries 17596 and 71 and its untagged
         // entry carries 14667 and 55. The pt entry uses values-pt, the same path pattern as the
         // other tagged entries.
         case 4:
            return new StringResource(
               "string:test_report_restart",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 17596L, 71L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 16208L, 63L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 16220L, 59L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 18608L, 71L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 16324L, 63L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 14667L, 55L)
                  }
               )
            );
         // Index 5 builds test_report_saved, with the same six-entry shape as its neighbours. Its
         // ja entry carries 18680 and 133, and its untagged entry carries 14723 and 81.
         case 5:
            return new StringResource(
               "string:test_report_saved",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 17668L, 109L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 16272L, 101L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 16280L, 85L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 18680L, 133L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 16388L, 101L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 14723L, 81L)
                  }
               )
            );
         // Indices 6 and 7 form a fail/pass pair of subtitle keys built in identical six-entry
         // form. Index 6 is the fail variant; its de entry carries 17778 and 120.
         case 6:
            return new StringResource(
               "string:test_report_status_subtitle_fail",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 17778L, 120L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 16374L, 100L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 16366L, 96L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 18814L, 124L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 16490L, 96L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 14805L, 88L)
                  }
               )
            );
         // Index 7 is the pass counterpart of index 6. Swapping the two case numbers would show a
         // passing subtitle where a failing one was asked for, with no other visible error.
         case 7:
            return new StringResource(
               "string:test_report_status_subtitle_pass",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 17899L, 92L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 16475L, 76L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 16463L, 76L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 18939L, 96L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 16587L, 80L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 14894L, 72L)
                  }
               )
            );
         // Index 8 builds headphones_subtitle. Its file entries carry lower first longs than the
         // test_report branches around it: de has 11631 and the untagged entry 9567. The values
         // still have to match their own files exactly.
         case 8:
            return new StringResource(
               "string:headphones_subtitle",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 11631L, 115L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 10903L, 107L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 10835L, 91L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 12567L, 135L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 10919L, 87L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 9567L, 107L)
                  }
               )
            );
         // Indices 9 and 10 are the fail/pass pair for the status title, just as 6 and 7 are for
         // the status subtitle. Index 9 is the fail variant; its es entry carries 16552 and 69.
         case 9:
            return new StringResource(
               "string:test_report_status_title_fail",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 17992L, 61L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 16552L, 69L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 16540L, 61L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 19036L, 81L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 16668L, 65L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 14967L, 61L)
                  }
               )
            );
         // Index 10 is the pass title. Its it entry carries 16602 and 93, and its untagged entry
         // carries 15029 and 69.
         case 10:
            return new StringResource(
               "string:test_report_status_title_pass",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 18054L, 85L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 16622L, 89L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 16602L, 93L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 19118L, 117L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 16734L, 93L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 15029L, 69L)
                  }
               )
            );
         // Index 11 builds test_report_subtitle, which is a separate key from the status subtitles
         // at indices 6 and 7. Its de entry carries 18140 and 48.
         case 11:
            return new StringResource(
               "string:test_report_subtitle",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 18140L, 48L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 16712L, 64L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 16696L, 56L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 19236L, 52L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 16828L, 60L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 15099L, 48L)
                  }
               )
            );
         // Index 12 builds locked_reconnect_info, one of the keys whose name begins with locked,
         // alongside indices 1 and 23. Its untagged entry carries 10430 and 65.
         case 12:
            return new StringResource(
               "string:locked_reconnect_info",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 12702L, 61L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 11858L, 61L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 11830L, 65L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 13630L, 73L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 11874L, 61L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 10430L, 65L)
                  }
               )
            );
         // Index 13 builds test_report_title. Its six entries follow the usual order. The ja entry
         // carries 19289 and 61, and the pt entry carries 16889 and 57.
         case 13:
            return new StringResource(
               "string:test_report_title",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 18189L, 57L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 16777L, 61L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 16753L, 57L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 19289L, 61L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 16889L, 57L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 15148L, 57L)
                  }
               )
            );
         // Index 14 builds test_result_back. Its untagged entry carries 15206 and 36, the smallest
         // second long among this branch's six entries.
         case 14:
            return new StringResource(
               "string:test_result_back",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 18247L, 56L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 16839L, 48L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 16811L, 44L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 19351L, 48L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 16947L, 52L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 15206L, 36L)
                  }
               )
            );
         // Indices 15 and 16 are the failed/passed result pair. Index 15 is the failed variant;
         // its de entry carries 18304 and 46.
         case 15:
            return new StringResource(
               "string:test_result_failed",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 18304L, 46L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 16888L, 38L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 16856L, 38L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 19400L, 38L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 17000L, 38L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 15243L, 34L)
                  }
               )
            );
         // Index 16 is the passed result. Its ja entry carries 19439 and 34, and its untagged
         // entry carries 15278 and 34.
         case 16:
            return new StringResource(
               "string:test_result_passed",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 18351L, 38L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 16927L, 38L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 16895L, 38L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 19439L, 34L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 17039L, 38L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 15278L, 34L)
                  }
               )
            );
         // Index 17 builds test_start_action_start. Its es entry carries 16966 and 43, and its
         // untagged entry carries 15313 and 39.
         case 17:
            return new StringResource(
               "string:test_start_action_start",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 18390L, 43L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 16966L, 43L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 16934L, 39L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 19474L, 39L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 17078L, 43L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 15313L, 39L)
                  }
               )
            );
         // Index 18 builds touchscreen_banner, the first of the touchscreen keys at indices 18,
         // 19, 21 and 22. Its de entry carries 18434 and 114.
         case 18:
            return new StringResource(
               "string:touchscreen_banner",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 18434L, 114L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 17010L, 102L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 16974L, 94L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 19514L, 82L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 17122L, 110L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 15353L, 86L)
                  }
               )
            );
         // Index 19 builds touchscreen_description. Its ja entry carries 19597 and 159, one of the
         // larger second longs in this switch.
         case 19:
            return new StringResource(
               "string:touchscreen_description",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 18549L, 143L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 17113L, 123L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 17069L, 123L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 19597L, 159L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 17233L, 119L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 15440L, 111L)
                  }
               )
            );
         // Index 20 builds headphones_test, which sits between touchscreen keys even though it
         // shares a prefix with index 8. The numbering decides which key an index returns; the key
         // names play no part. Its untagged entry carries 9675 and 39.
         case 20:
            return new StringResource(
               "string:headphones_test",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 11747L, 35L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 11011L, 43L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 10927L, 39L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 12703L, 55L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 11007L, 43L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 9675L, 39L)
                  }
               )
            );
         // Index 21 builds touchscreen_display_name. Its it entry carries 17193 and 52, and its pt
         // entry carries 17353 and 64.
         case 21:
            return new StringResource(
               "string:touchscreen_display_name",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 18693L, 48L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 17237L, 56L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 17193L, 52L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 19757L, 64L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 17353L, 64L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 15552L, 48L)
                  }
               )
            );
         // Index 22 builds touchscreen_instructions. Its de entry has the largest second long in
         // the switch, 264, and its untagged entry carries 15601 and 204.
         case 22:
            return new StringResource(
               "string:touchscreen_instructions",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 18742L, 264L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 17294L, 232L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 17246L, 220L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 19822L, 228L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 17418L, 248L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 15601L, 204L)
                  }
               )
            );
         // Index 23 builds locked_reconnect_subtitle. Its de entry carries 12764 and 121, and its
         // untagged entry carries 10496 and 105.
         case 23:
            return new StringResource(
               "string:locked_reconnect_subtitle",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 12764L, 121L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 11920L, 113L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 11896L, 109L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 13704L, 133L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 11936L, 97L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 10496L, 105L)
                  }
               )
            );
         // Index 24 builds trademark, using the same six-entry form as the feature-specific keys.
         // Its es entry carries 17527 and 81.
         case 24:
            return new StringResource(
               "string:trademark",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 19007L, 89L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 17527L, 81L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 17467L, 85L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 20051L, 77L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 17667L, 81L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 15806L, 85L)
                  }
               )
            );
         // Indices 25 to 28 are the vibration keys. Index 25 builds vibration_description; its ja
         // entry carries 20129 and 133, and its untagged entry carries 15892 and 109.
         case 25:
            return new StringResource(
               "string:vibration_description",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 19097L, 129L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 17609L, 129L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 17553L, 125L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 20129L, 133L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 17749L, 125L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 15892L, 109L)
                  }
               )
            );
         // Index 26 builds vibration_dialog_title. Its de, it, ja and untagged entries all carry
         // 50 as their second long, and its es and pt entries carry 58.
         case 26:
            return new StringResource(
               "string:vibration_dialog_title",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 19227L, 50L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 17739L, 58L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 17679L, 50L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 20263L, 50L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 17875L, 58L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 16002L, 50L)
                  }
               )
            );
         // Index 27 builds vibration_display_name. Its de entry carries 19278 and 42, and its
         // untagged entry carries 16053 and 42.
         case 27:
            return new StringResource(
               "string:vibration_display_name",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 19278L, 42L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 17798L, 46L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 17730L, 46L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 20314L, 62L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 17934L, 46L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 16053L, 42L)
                  }
               )
            );
         // Index 28 is the highest explicit case, so 29 is the first index to reach the default
         // branch. This branch builds vibration_instructions; its pt entry carries 17981 and 154.
         case 28:
            return new StringResource(
               "string:vibration_instructions",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 19321L, 150L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 17845L, 146L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 17777L, 142L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 20377L, 154L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 17981L, 154L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 16096L, 126L)
                  }
               )
            );
         // Catches every index not matched above, for example 29, 100 or -1, and always yields
         // wifi_description. Inserting a new explicit case numbered 29 would take that index away
         // from this branch.
         default:
            // Built like the other six-entry branches. The de entry carries 19472 and 124, and the
            // untagged entry for the base values file carries 16223 and 84.
            return new StringResource(
               "string:wifi_description",
               ResourceCollections.of(
                  new ResourceFileEntry[]{
                     new ResourceFileEntry(LanguageTag.of("de"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-de/strings.commonMain.cvr", 19472L, 124L),
                     new ResourceFileEntry(LanguageTag.of("es"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-es/strings.commonMain.cvr", 17992L, 112L),
                     new ResourceFileEntry(LanguageTag.of("it"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-it/strings.commonMain.cvr", 17920L, 104L),
                     new ResourceFileEntry(LanguageTag.of("ja"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-ja/strings.commonMain.cvr", 20532L, 124L),
                     new ResourceFileEntry(LanguageTag.of("pt"), "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values-pt/strings.commonMain.cvr", 18136L, 116L),
                     new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/adcentral_diagnostic_mobile.composeapp.generated.resources/values/strings.commonMain.cvr", 16223L, 84L)
                  }
               )
            );
      }
   }
}
