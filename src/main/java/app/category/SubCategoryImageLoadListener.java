package app.category;

import d.f.a.b.f.c_2;

/**
 * Overrides nothing; it only keeps a reference to its adapter.
 */
class SubCategoryImageLoadListener extends c_2 {
    final SubCategoryCardAdapter adapter;

    SubCategoryImageLoadListener(SubCategoryCardAdapter subCategoryCardAdapter) {
        this.adapter = subCategoryCardAdapter;
    }
}
