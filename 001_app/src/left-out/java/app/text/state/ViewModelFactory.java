/*
 * One ViewModelProvider.Factory that serves three view models, picked by the kind given at
 * construction.
 */
package app.text.state;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.ui3.StoreViewModel;

import repositories.ItemRepository;
import repositories.ItemRepositoryProvider;
import repositories.StateRepository;
import repositories.StateRepositoryProvider;
import viewmodels.RepositoryViewModel;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final int kind;

    public ViewModelFactory(int i) {
        this.kind = i;
    }

    @Override
    public final ViewModel create(Class modelClass) {
        // Kinds 0 and 1 ignore the requested class and always return their own model type, the
        // first with true passed to its constructor.
        switch (this.kind) {
            case 0:
                return new PrimaryViewModel(true);
            case 1:
                return new StoreViewModel();

            default:
                // Any other kind builds the repository-backed model only when the requested class
                // can hold it, fetching both repositories from their lazy providers; any other
                // class throws IllegalArgumentException.
                if (modelClass.isAssignableFrom(RepositoryViewModel.class)) {
                    ItemRepository.Companion.getClass();
                    ItemRepository itemRepository = (ItemRepository) ItemRepositoryProvider.instance.getValue();
                    StateRepository.Companion.getClass();
                    return new RepositoryViewModel(itemRepository, (StateRepository) StateRepositoryProvider.instance.getValue());
                }
                throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
