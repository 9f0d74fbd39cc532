package com.belsatra.ecommerce.viewModels;

public final class AddressDelegate implements f8.l_2 {
    public final int action;
    public final AddressViewModel viewModel;

    public  AddressDelegate(AddressViewModel addressViewModel, int i) {
        this.action = i;
        this.viewModel = addressViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.action;
        AddressViewModel addressViewModel = this.viewModel;
        switch (i) {
            case 0:
                return AddressViewModel.onUpdateAddressResult(addressViewModel, (a7.b_2) obj);
            default:
                return AddressViewModel.onDeleteAddressResult(addressViewModel, (a7.b_2) obj);
        }
    }
}
