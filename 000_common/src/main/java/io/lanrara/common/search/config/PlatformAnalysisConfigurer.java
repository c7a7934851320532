package io.lanrara.common.search.config;

import org.hibernate.search.backend.lucene.analysis.LuceneAnalysisConfigurationContext;
import org.hibernate.search.backend.lucene.analysis.LuceneAnalysisConfigurer;

/**
 * The analyzers that full-text fields of the platform's entities name: SIMPLE_STRING splits a
 * short text (a name) into its words, lower-cased; FULLTEXT_ANALYZER does the same and folds
 * accents to ASCII; nori_korean splits Korean text into its morphemes. Entities spell the names
 * in upper or lower case, so each is registered both ways.
 */
public class PlatformAnalysisConfigurer implements LuceneAnalysisConfigurer {

    public static final String SIMPLE_STRING = "SIMPLE_STRING";
    public static final String FULLTEXT_ANALYZER = "FULLTEXT_ANALYZER";
    public static final String NORI_KOREAN = "nori_korean";

    @Override
    public void configure(LuceneAnalysisConfigurationContext context) {
        for (String name : new String[]{SIMPLE_STRING, SIMPLE_STRING.toLowerCase()}) {
            context.analyzer(name).custom()
                    .tokenizer("standard")
                    .tokenFilter("lowercase");
        }
        for (String name : new String[]{FULLTEXT_ANALYZER, FULLTEXT_ANALYZER.toLowerCase()}) {
            context.analyzer(name).custom()
                    .tokenizer("standard")
                    .tokenFilter("lowercase")
                    .tokenFilter("asciiFolding");
        }
        for (String name : new String[]{NORI_KOREAN, NORI_KOREAN.toUpperCase()}) {
            context.analyzer(name).custom()
                    .tokenizer("korean")
                    .tokenFilter("lowercase");
        }
    }
}
