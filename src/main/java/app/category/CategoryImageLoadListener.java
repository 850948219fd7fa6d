package app.category;

import d.f.a.b.f.c_2;

/**
 * Overrides nothing; it only keeps a reference to its adapter.
 */
class CategoryImageLoadListener extends c_2 {
    final CategoryCardAdapter adapter;

    CategoryImageLoadListener(CategoryCardAdapter categoryCardAdapter) {
        this.adapter = categoryCardAdapter;
    }
}
