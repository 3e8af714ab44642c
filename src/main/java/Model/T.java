/*
 * Every text is a public static field, so all screens read whatever the most recently constructed
 * table left behind. Building a table overwrites each field in place. The static block builds the
 * default table when the class loads. Each construction replaces the arrays with new ones, so a
 * caller that kept a reference to an old array still sees the old language. Strings meant to sit
 * next to a number or a name carry their own spaces, colon or comma, so callers join them with +
 * and add nothing.
 */
package Model;

/**
 * The game's texts, read as static fields. A table is applied by constructing it: new T() sets the
 * default (Vietnamese-server) texts, and TE, TIndo and TSpain extend T and then set every field in
 * their language, so new T() also restores the default after one of them. Strings that are joined
 * to numbers or names keep their spaces; mHelp and mHelpPoint are tutorial hints [Step][Next]
 * ("" = no hint at that sub-step).
 */
public class T {
    /**
     * A constructor that skips a field leaves it holding the previous table's text, so every table
     * must assign all of these. Some names differ only by case or suffix: Lv and level are both
     * assigned the same text here.
     */
    public static String Area, DucLo, HotLine, LVyeucau, Logifail, Lv, NghiBan, Ring, TchangSv,
            TimeThachDau, TisNguaNau, TuseNgua, active, addFriend, again, aptrung, auto, autoBuff,
            autoFire, autoHP, autoItem, back, backBattlefield, banhettrang, banhetxanh,
            bankhongconclan, banmuongiaodich, banthan, bieutuong, boitemreplace, bongoc,
            bonguyenlieu, bovao, bovatphamvao, buff, buy, buySell, can_not_move, cancel, catvao,
            change, changeScrennSmall, changeSizeScreen, chapnhan, chapnhanketban, chat,
            chattoanbang, chest, chimang, chiphi, choan, choitiep, chondemo, chonlai, chuaboduclo,
            chuaboitem, chuahoc, chucnang, chucvu, chuyentien, clan, close, coin, cong, cong1diem,
            create, createChar, dagoidangky, dangdungtocnay, danglaydulieu, dapbangxu, dapdo,
            dapnhanh, daugia, diemcongvao, diemkynang, diemtiemnang, disconnect, doiNoiquy,
            doiSlogan, doithongbao, dosat, dotrang, doxanh, dungitem, emptyUserPass, exit, farfocus,
            fullInven, gem, giaitannhom, giaodichthanhcong, giaotiep, giatrinhapsai, gop, hang, hay,
            helpCapchar, hetNgoc, hetlannap, hieuung, hoac, hoanthanh, hoiBuy, hoiDelItem,
            hoiTaoCanh, hoichieu, hoichoniconclan, hoichuyendo, hoidapxuluong, hoidaugia, hoihelp,
            hoihuyQuest, hoinangcapcanh, hoiroiClan, hoisell, hoisinh, hopNguyenLieu, hopThanh,
            hopngoc, hoprac, hut, huygiaodich, iconclan, info, infoArena, item, kenhthegioi, kethu,
            keypad, khac, khamNgoc, khangtatcast, khoa, khongbothem, khongcongua, khongconhiemvu,
            khongcontrang, khongconxanh, khongganmauvaophimnay, khongthecong, khongthedung,
            khongthetraodoi, khuvuc, kynang, layra, leftRing, level, listFriend, listserver,
            lockMap, login, logout, loimoigiaodich, loimoikb, loimoithachdau, loimoivaoclan,
            mainQuest, mau, members, menu, mevent, moiParty, moikhoinhom, moinguoi, moivaoParty,
            moly, muaNhieu, mucdohoanthanh, muonvelang, nameMin6char, namePlayer, nangcap,
            nangcapyeucau, nangluong, naptien, nedon, next, nguyenlieu, nhan, nhandc, nhapSlogan,
            nhapgiaban, nhapnoidung, nhapsai, nhapsodiem, nhapsoluongcancat, nhapsoluongcanlay,
            nhapsoluongcanmua, nhapsoluongmuongop, nhapsotien, nhapsoxumuongop, nhapthongtindoi,
            nhohonhoacbang, no, noidungnhusau, noiquy, normalScreen, off, on, oso, party, passWord,
            passive, phamvilan, phansatthuong, phi, phim, phonghacap, phongthu, pleaseWait,
            plusnhanduoc, price, qua, quest, questitem, quyngoc, quyxu, read, register, replace,
            rightRing, roiclan, roikhoinhom, satthuongbang, satthuongdien, satthuongdoc,
            satthuonglua, satthuongvatly, select, sell, sellmore, setKey, setPk, setPoint, slogan,
            soluong, speedUp, startdraw, subQuest, sudungsau, tabBangHoi, tabThuLinh, tabchucnang,
            tabhanhtrang, tabhethong, tabkynang, tabnhiemvu, tabthongtin, tabtrangbi, tacdunglen,
            taoCanh, tatcasatthuong, text2kenhthegioi, textkenhthegioi, thachdau, thanhcong,
            thanhvien, thatbai, thoigian, thongbao, thongbaotuserver, tilemayman, timduongtoilang,
            timeyeucau, tinden, touch, trangbi1, trangbi2, trochuyen, trochuyenvoi, trongdoi,
            tuchoi, tuoi, use, userName, velang, view, viewMap, voigia, vuataonhom, vucbo, xacnhan,
            xacnhangiaodich, xemdanhsach, xinchogiaodich, xuyengiap, yes, yeucau, yeusuckhoe;
    /** The clan member list's command that puts a member out. */
    public static String duoiclan;
    /**
     * These option lists are read by position, so the order of the entries is part of their
     * meaning, and every table must keep the same order and length.
     */
    public static String[] helpMenu, mAuto, mAutoItem, mChucVuClan, mClass, textCreateChar, mKyNang,
            mKynangPet, mQuest, story;
    /**
     * Rows in these tables can differ in length, so a reader must check the row's own length
     * before indexing into it.
     */
    public static String[][] mValueAutoItem, mCreateChar_HAIR, mCreateChar_EYE_FACE, mHelp, mHelpPoint;

    static {
        // Runs the constructor once when the class loads, so a field read before any explicit new
        // T() already holds the default text.
        new T();
    }

    /**
     * T declares no instance fields, so the object made here carries nothing. Only the static
     * assignments below matter; they run top to bottom and replace every field and array they
     * name.
     */
    public T() {
        // Area, Lv and level end in a space because a number is written right after them: Lv + 10
        // gives "Cấp 10".
        Area = "Khu ";
        DucLo = "Đục lỗ";
        HotLine = "Hỗ trợ: liên hệ quản trị máy chủ";
        LVyeucau = "Cấp yêu cầu: ";
        Logifail = "Đăng nhập không thành công, xin thử lại.";
        Lv = "Cấp ";
        NghiBan = "Nghỉ bán";
        Ring = "Nhẫn";
        TchangSv = "Ngôn ngữ đã được đổi theo máy chủ.";
        TimeThachDau = "Thời gian thách đấu: ";
        TisNguaNau = "Không thể dùng kỹ năng khi đang cưỡi ngựa nâu.";
        TuseNgua = "Ngựa";
        // active, buff and passive begin with a space, so they only read correctly when appended
        // to another word.
        active = " chủ động";
        addFriend = "Kết bạn";
        again = "Thử lại";
        aptrung = "Ấp trứng";
        auto = "Tự động";
        autoBuff = "Tự dùng kỹ năng hỗ trợ:";
        autoFire = "Chế độ tự động đang bật:";
        autoHP = "Tự dùng bình:";
        autoItem = "Tự nhặt đồ:";
        back = "Trở lại";
        // backBattlefield, like voigia and xinchogiaodich, ends in a space so the text appended to
        // it reads correctly.
        backBattlefield = "Trở lại chiến trường sau ";
        banhettrang = "Bán hết đồ trắng";
        banhetxanh = "Bán hết đồ xanh";
        bankhongconclan = "Bạn không còn ở trong bang.";
        banmuongiaodich = "Bạn đồng ý giao dịch?";
        banthan = "Bản thân";
        bieutuong = "Biểu tượng";
        boitemreplace = "Hãy bỏ vào món đồ cần chuyển và món đồ nhận.";
        bongoc = "Hãy bỏ ngọc cần ghép vào.";
        bonguyenlieu = "Hãy bỏ nguyên liệu vào.";
        bovao = "Bỏ vào";
        bovatphamvao = "Hãy bỏ vật phẩm vào.";
        buff = " hỗ trợ";
        buy = "Mua";
        buySell = "Giao dịch";
        can_not_move = "Bạn đang bán hàng nên không thể di chuyển. Nghỉ bán?";
        cancel = "Hủy";
        catvao = "Cất vào";
        change = "Đổi";
        changeScrennSmall = "Màn hình nhỏ";
        changeSizeScreen = "Đổi kích thước màn hình? Trò chơi sẽ thoát, hãy mở lại.";
        chapnhan = "Chấp nhận";
        // chapnhanketban and xacnhangiaodich begin with a space because other text, such as a
        // name, is placed before them.
        chapnhanketban = " đã chấp nhận kết bạn.";
        chat = "Chat";
        chattoanbang = "Chat toàn bang";
        chest = "Rương";
        // Stat labels such as chimang, mau, nangluong, nedon, phongthu, xuyengiap and the
        // satthuong and khang texts end in a space so a value can follow directly.
        chimang = "Chí mạng ";
        chiphi = "Chi phí";
        choan = "Cho ăn";
        choitiep = "Chơi tiếp";
        chondemo = "Chọn một chiếc ly để mở";
        chonlai = "Chọn lại";
        chuaboduclo = "Chưa bỏ đủ đồ để đục lỗ.";
        chuaboitem = "Chưa bỏ vật phẩm vào.";
        chuahoc = "Chưa học";
        chucnang = "Chức năng";
        chucvu = "Chức vụ: ";
        chuyentien = "Chuyển tiền";
        clan = "Bang hội";
        close = "Đóng";
        // coin and gem are bare currency words with no spaces, so the text around them must supply
        // its own.
        coin = "xu";
        cong = "Cộng";
        cong1diem = "Cộng 1 điểm vào ";
        create = "Tạo";
        createChar = "Tạo nhân vật";
        dagoidangky = "Đã gửi yêu cầu vào bang.";
        dangdungtocnay = "Bạn đang dùng kiểu tóc này.";
        danglaydulieu = "Đang lấy dữ liệu...";
        // dapbangxu and hoidapxuluong are assigned identical text, but they are separate fields,
        // so changing one does not change the other.
        dapbangxu = "Đập đồ với giá ";
        dapdo = "Đập đồ";
        dapnhanh = "Đập nhanh";
        daugia = "Đấu giá";
        diemcongvao = " điểm cộng vào ";
        diemkynang = "Điểm kỹ năng: ";
        diemtiemnang = "Điểm tiềm năng: ";
        disconnect = "Mất kết nối với máy chủ.";
        doiNoiquy = "Đổi nội quy";
        doiSlogan = "Đổi khẩu hiệu";
        doithongbao = "Đổi thông báo";
        dosat = "Đồ sát";
        // dotrang and doxanh begin with a space and end in a question mark, completing a question
        // that other text starts.
        dotrang = " món đồ trắng?";
        doxanh = " món đồ xanh?";
        dungitem = "Dùng vật phẩm này?";
        emptyUserPass = "Hãy nhập tên tài khoản và mật khẩu.";
        exit = "Thoát";
        farfocus = "Mục tiêu ở quá xa.";
        fullInven = "Hành trang đã đầy.";
        gem = "lượng";
        giaitannhom = "Nhóm đã giải tán.";
        giaodichthanhcong = "Giao dịch thành công.";
        giaotiep = "Giao tiếp";
        giatrinhapsai = "Giá trị nhập không đúng.";
        gop = "Góp ";
        hang = "Hạng";
        // hay, hoac and qua have spaces on both sides because they join two pieces of text.
        hay = " hay ";
        helpCapchar = "Quái vật này có thể thu phục!";
        // helpMenu is a one-entry array set within the alphabetical run, and each construction
        // makes a new array for it.
        helpMenu = new String[] {"Chọn mục này"};
        hetNgoc = "Không đủ ngọc.";
        hetlannap = "Bạn đã hết lượt nạp.";
        hieuung = "Hiệu ứng";
        hoac = " hoặc ";
        hoanthanh = "Hoàn thành";
        // Most hoi texts here open a question and end in a space for the text joined after them.
        // hoichoniconclan, hoihelp and hoiroiClan are complete questions, and hoichieu is a plain
        // label.
        hoiBuy = "Mua ";
        hoiDelItem = "Vứt bỏ ";
        hoiTaoCanh = "Bạn muốn tạo ";
        hoichieu = "Hồi chiêu";
        hoichoniconclan = "Chọn biểu tượng này cho bang?";
        hoichuyendo = "Chuyển cường hóa từ ";
        hoidapxuluong = "Đập đồ với giá ";
        hoidaugia = "Rao bán ";
        hoihelp = "Bạn có muốn xem hướng dẫn không?";
        hoihuyQuest = "Hủy nhiệm vụ ";
        hoinangcapcanh = "Nâng cấp ";
        hoiroiClan = "Bạn có chắc muốn rời bang?";
        hoisell = "Bán ";
        hoisinh = "Hồi sinh";
        hopNguyenLieu = "Hãy bỏ nguyên liệu cần hợp thành vào.";
        hopThanh = "Hợp thành";
        hopngoc = "Ghép ngọc";
        hoprac = "Hộp rác";
        hut = "Hụt";
        huygiaodich = "Giao dịch đã bị hủy.";
        iconclan = "Biểu tượng bang";
        info = "Thông tin";
        infoArena = "Thông tin đấu trường";
        item = "Vật phẩm";
        kenhthegioi = "Gửi lên kênh thế giới";
        kethu = "Kẻ thù";
        keypad = "Bàn phím";
        khac = "Khắc";
        khamNgoc = "Khảm ngọc";
        khangtatcast = "Kháng tất cả ";
        khoa = "Khóa";
        khongbothem = "Không thể bỏ thêm.";
        khongcongua = "Bạn không có ngựa.";
        khongconhiemvu = "Không còn nhiệm vụ.";
        khongcontrang = "Không còn đồ trắng.";
        khongconxanh = "Không còn đồ xanh.";
        khongganmauvaophimnay = "Không thể gán bình vào phím này.";
        // khongthecong ends in a colon and space so the remaining point count can be appended.
        khongthecong = "Không đủ điểm. Điểm còn lại: ";
        khongthedung = "Không thể dùng vật phẩm này.";
        khongthetraodoi = "Vật phẩm này không thể trao đổi.";
        khuvuc = "Khu vực";
        kynang = "Kỹ năng";
        layra = "Lấy ra";
        leftRing = "Nhẫn trái";
        level = "Cấp ";
        listFriend = "Bạn bè";
        listserver = "Máy chủ";
        lockMap = "Bản đồ đang bị khóa.";
        login = "Đăng nhập";
        logout = "Đăng xuất";
        loimoigiaodich = "Lời mời giao dịch";
        loimoikb = "Lời mời kết bạn";
        loimoithachdau = "Lời mời thách đấu";
        loimoivaoclan = "Lời mời vào bang";
        mainQuest = "Nhiệm vụ chính";
        mau = "Máu ";
        members = "Thành viên: ";
        menu = "Menu";
        mevent = "Sự kiện";
        // duoiclan is declared apart from the other texts but assigned here in the alphabetical
        // run, so every table must set it too.
        duoiclan = "Đuổi khỏi bang";
        moiParty = "Mời vào nhóm";
        moikhoinhom = "Bạn đã bị mời ra khỏi nhóm.";
        moinguoi = "Mọi người";
        moivaoParty = "Lời mời vào nhóm";
        moly = "Mở ly";
        muaNhieu = "Mua nhiều";
        mucdohoanthanh = "Mức độ hoàn thành:";
        muonvelang = "Bạn muốn về làng?";
        nameMin6char = "Tên nhân vật phải có ít nhất 6 ký tự.";
        namePlayer = "Tên nhân vật";
        nangcap = "Nâng cấp";
        // nangcapyeucau, like LVyeucau, timeyeucau and yeucau, ends in a space or a colon and
        // space so the required value follows directly.
        nangcapyeucau = "Nâng cấp cần cấp ";
        nangluong = "Năng lượng ";
        naptien = "Nạp tiền";
        nedon = "Né đòn ";
        next = "Tiếp";
        nguyenlieu = "Nguyên liệu";
        nhan = "Nhận";
        // nhandc starts with a comma and space so it attaches directly after the text before it.
        nhandc = ", nhận được:";
        nhapSlogan = "Nhập lời rao bán";
        nhapgiaban = "Nhập giá bán";
        nhapnoidung = "Nhập nội dung";
        nhapsai = "Nhập sai.";
        nhapsodiem = "Nhập số điểm cộng vào ";
        nhapsoluongcancat = "Nhập số lượng cần cất";
        nhapsoluongcanlay = "Nhập số lượng cần lấy";
        nhapsoluongcanmua = "Nhập số lượng cần mua";
        nhapsoluongmuongop = "Nhập số lượng muốn góp";
        nhapsotien = "Nhập số tiền";
        nhapsoxumuongop = "Nhập số xu muốn góp";
        nhapthongtindoi = "Nhập nội dung mới";
        // nhohonhoacbang ends in a space so an upper bound can follow.
        nhohonhoacbang = "tối đa ";
        no = "Không";
        noidungnhusau = " với nội dung sau:";
        noiquy = "nội quy";
        normalScreen = "Màn hình thường";
        off = "Tắt";
        on = "Bật";
        oso = "Ô số ";
        party = "Nhóm";
        passWord = "Mật khẩu";
        passive = " bị động";
        phamvilan = "Phạm vi lan: ";
        phansatthuong = "Phản sát thương ";
        phi = "Phí ";
        phim = "Phím ";
        phonghacap = "Phong/hạ chức";
        phongthu = "Phòng thủ ";
        pleaseWait = "Xin chờ...";
        plusnhanduoc = "Cấp cường hóa nhận được:";
        price = "Giá";
        qua = " sang ";
        quest = "Nhiệm vụ";
        questitem = "Vật phẩm nhiệm vụ";
        quyngoc = "Quỹ lượng: ";
        quyxu = "Quỹ xu: ";
        read = "Đọc";
        register = "Đăng ký";
        replace = "Chuyển";
        rightRing = "Nhẫn phải";
        roiclan = "Rời bang";
        roikhoinhom = "Bạn đã rời khỏi nhóm.";
        satthuongbang = "Sát thương băng ";
        satthuongdien = "Sát thương điện ";
        satthuongdoc = "Sát thương độc ";
        satthuonglua = "Sát thương lửa ";
        satthuongvatly = "Sát thương vật lý ";
        select = "Chọn";
        sell = "Bán";
        sellmore = "Bán nhiều";
        setKey = "Gán phím";
        setPk = "Chế độ PK";
        setPoint = "Cộng điểm";
        slogan = "khẩu hiệu";
        soluong = "Số lượng";
        speedUp = "Tăng tốc";
        startdraw = "Bắt đầu";
        subQuest = "Nhiệm vụ phụ";
        sudungsau = "Dùng được sau";
        tabBangHoi = "Bang hội";
        tabThuLinh = "Thủ lĩnh";
        tabchucnang = "Chức năng";
        tabhanhtrang = "Hành trang";
        tabhethong = "Hệ thống";
        tabkynang = "Kỹ năng";
        tabnhiemvu = "Nhiệm vụ";
        tabthongtin = "Thông tin";
        tabtrangbi = "Trang bị";
        tacdunglen = "Tác dụng lên";
        taoCanh = "Tạo cánh";
        tatcasatthuong = "Tất cả sát thương ";
        // text2kenhthegioi is a bracketed prefix with a trailing space, while textkenhthegioi is a
        // plain label.
        text2kenhthegioi = "[Thế giới] ";
        textkenhthegioi = "Kênh thế giới";
        thachdau = "Thách đấu";
        thanhcong = "Thành công!";
        thanhvien = "Thành viên";
        thatbai = "Thất bại!";
        thoigian = "Thời gian";
        thongbao = "Thông báo";
        thongbaotuserver = "Chào mừng bạn vào trò chơi!";
        tilemayman = "Tỉ lệ may mắn:";
        timduongtoilang = "Đường về làng ở đâu nhỉ?";
        timeyeucau = "Thời gian: ";
        tinden = "Tin đến";
        touch = "Cảm ứng";
        trangbi1 = "Trang bị 1";
        trangbi2 = "Trang bị 2";
        trochuyen = "Trò chuyện";
        trochuyenvoi = "Trò chuyện với ";
        trongdoi = "Trong nhóm";
        tuchoi = "Từ chối";
        tuoi = "Tuổi: ";
        use = "Dùng";
        userName = "Tên tài khoản";
        velang = "Về làng";
        view = "Xem";
        viewMap = "Xem bản đồ";
        voigia = "với giá ";
        vuataonhom = "Bạn vừa lập nhóm.";
        vucbo = "Vứt bỏ";
        xacnhan = "Xác nhận";
        xacnhangiaodich = " xác nhận giao dịch.";
        xemdanhsach = "Xem danh sách";
        xinchogiaodich = "Xin chờ ";
        xuyengiap = "Xuyên giáp ";
        yes = "Có";
        yeucau = "Yêu cầu: ";
        yeusuckhoe = "Bạn đã hết sức khỏe, hãy nghỉ ngơi rồi quay lại.";
        // Each mAuto entry ends in a space so a threshold value can follow.
        mAuto = new String[] {"Máu dưới ", "Năng lượng dưới "};
        mAutoItem = new String[] {"Trang bị", "Xu", "Bình"};
        // Rows line up with mAutoItem by index: equipment colour choices, yes or no for coins,
        // then potion choices.
        mValueAutoItem = new String[][] {{"Mọi màu", "Từ xanh", "Từ vàng", "Từ tím", "Từ cam"}, {"Không", "Có"}, {"Không", "Bình máu", "Bình năng lượng", "Tất cả"}};
        mChucVuClan = new String[] {"Thủ lĩnh", "Phó thủ lĩnh", "Trưởng lão", "Thành viên"};
        // mClass holds four names, one for each of the class rows 0 to 3 in MainListSkill.
        mClass = new String[] {"Chiến binh", "Sát thủ", "Pháp sư", "Xạ thủ"};
        textCreateChar = new String[] {"Lớp", "Tóc", "Mắt", "Khuôn mặt"};
        // mCreateChar_HAIR has two rows of two styles. mCreateChar_EYE_FACE has an eye row of four
        // and a face row of three, matching the last two textCreateChar entries.
        mCreateChar_HAIR = new String[][] {{"Tóc ngắn", "Tóc dựng"}, {"Tóc dài", "Tóc buộc"}};
        mCreateChar_EYE_FACE = new String[][] {{"Mắt nâu", "Mắt đen", "Mắt xanh", "Mắt tím"}, {"Mặt hiền", "Mặt cười", "Mặt nghiêm"}};
        mKyNang = new String[] {"Sức mạnh", "Nhanh nhẹn", "Thể lực", "Tinh thần"};
        // mKynangPet is the same array object as mKyNang, so a write into either one shows in
        // both; a table that wants different pet names must assign a new array.
        mKynangPet = mKyNang;
        mQuest = new String[] {"Đang làm", "Đã xong"};
        // story lists its lines in the order they are shown.
        story = new String[] {
            "Ngày xưa, vương quốc sống trong yên bình dưới sự che chở của các hiệp sĩ.",
            "Rồi bóng tối trỗi dậy, quái vật tràn về khắp các vùng đất và làng mạc.",
            "Bạn là một hiệp sĩ trẻ. Hãy rèn luyện, kết bạn và mang ánh sáng trở lại!"};
        // mHelp rows hold 5, 10, 13, 9, 10, 9, 3, 10, 10 and 7 entries, so step 2 has sub-steps 0
        // to 12 while step 6 has only 0 to 2.
        mHelp = new String[][] {
            {"Chào mừng bạn! Mình sẽ hướng dẫn những điều cơ bản.", "Hãy làm theo chỉ dẫn để làm quen với thế giới này.", "Dùng phím mũi tên hoặc 2, 4, 6, 8 để di chuyển.", "Nhấn phím giữa hoặc phím 5 để chọn và giao tiếp.", "Hãy đi tới chỗ được đánh dấu."},
            {"Chọn quái vật rồi nhấn phím 5 để tấn công.", "Hãy hạ một con quái vật.", "", "Giỏi lắm! Quái vật có thể rơi vật phẩm.", "Hãy đi tới vật phẩm để nhặt.", "", "Vật phẩm nhặt được nằm trong hành trang.", "Hãy mở hành trang để xem.", "Nhấn phím trái để mở menu.", "Mở menu ở đây."},
            {"Đây là hành trang, nơi chứa vật phẩm.", "Chọn một vật phẩm để xem thông tin.", "Bình máu giúp hồi máu.", "Bình năng lượng giúp hồi năng lượng.", "Chọn bình máu rồi chọn Dùng.", "Tốt lắm! Máu đã được hồi.", "Bạn có thể gán bình vào phím tắt.", "Chọn bình máu để gán phím.", "Chọn Gán phím.", "Chọn Gán phím.", "Chọn một phím.", "Giờ bạn có thể dùng bình bằng phím tắt.", "Hãy đóng hành trang để tiếp tục."},
            {"Trang bị giúp bạn mạnh hơn.", "Màu tên càng hiếm, đồ càng quý.", "Trang bị cần đủ cấp mới mặc được.", "Hãy mặc thử một món trang bị.", "Chọn trang bị rồi chọn Dùng.", "Bạn đã mặc trang bị.", "Đồ đang mặc nằm ở mục Trang bị.", "Đây là mục Trang bị.", "Chọn mục Trang bị."},
            {"Đây là các món bạn đang mặc.", "Bên này là vũ khí và áo giáp.", "Bên này là nhẫn và dây chuyền.", "Chọn một ô để xem hoặc tháo đồ.", "Trang bị có thể được cường hóa.", "Hãy ghé thợ rèn trong làng.", "Cường hóa càng cao càng mạnh.", "Nhưng cường hóa cũng có thể thất bại.", "Hãy đóng bảng để tiếp tục.", "Chọn Đóng để quay lại."},
            {"", "Bản đồ nhỏ cho biết vị trí của bạn.", "Điểm nhấp nháy là nơi cần đến.", "Máu và năng lượng của bạn ở đây.", "Đây là bản đồ nhỏ.", "Phím phải mở danh sách lệnh.", "Phím giữa dùng để giao tiếp.", "Hãy đến chỗ được đánh dấu để tiếp tục.", ""},
            {"Bạn đã lên cấp!", "Mỗi cấp bạn nhận được điểm tiềm năng.", "Mở bảng thông tin để cộng điểm."},
            {"Đây là thông tin nhân vật.", "Sức mạnh tăng sát thương.", "Nhanh nhẹn tăng né đòn và phòng thủ.", "Thể lực tăng máu, Tinh thần tăng năng lượng.", "Chọn một chỉ số để cộng điểm.", "Hãy cộng điểm tiềm năng.", "Chọn Cộng để cộng điểm.", "Tốt lắm!", "Tiếp theo là kỹ năng.", "Chọn mục Kỹ năng."},
            {"Đây là bảng kỹ năng.", "Kỹ năng đã học hiện sáng.", "Chọn một kỹ năng để xem chi tiết.", "Dùng điểm kỹ năng để học hoặc nâng cấp.", "Kỹ năng chủ động dùng khi chiến đấu.", "Kỹ năng hỗ trợ giúp bạn và đồng đội.", "Kỹ năng bị động luôn có tác dụng.", "Chọn kỹ năng để gán vào phím tắt.", "Hãy học kỹ năng đầu tiên.", "Tiếp theo là nhiệm vụ."},
            {"Hãy xem nhiệm vụ của bạn.", "Chọn mục Nhiệm vụ.", "Đây là danh sách nhiệm vụ.", "Nhiệm vụ đang làm ở đây.", "Nhiệm vụ đã xong ở đây.", "Chọn nhiệm vụ để xem chi tiết.", "Hướng dẫn đã xong. Chúc bạn chơi vui!"}};
        // mHelpPoint rows follow mHelp step by step but are shorter at steps 0, 2, 5, 8 and 9 (4
        // against 5, 11 against 13, 8 against 9, 8 against 10, 6 against 7), so a sub-step that is
        // valid in mHelp can be out of range here.
        mHelpPoint = new String[][] {
            {"", "", "Chạm vào bàn phím ảo để di chuyển.", "Chạm lên mặt đất để đi tới đó."},
            {"Chạm nút này để tấn công.", "", "", "", "", "", "", "", "Chạm vào đây để mở menu.", "Mở menu ở đây."},
            {"", "", "Chạm vào bình máu để xem.", "Chạm lần nữa để chọn.", "Chạm Dùng để uống bình máu.", "", "", "Chạm vào bình máu để gán phím.", "", "Chạm Gán phím.", "Chạm vào một ô."},
            {"", "", "", "", "Chạm trang bị rồi chạm Dùng.", "", "", "", "Chạm vào mục Trang bị."},
            {"", "", "", "", "", "", "", "", "", "Chạm Đóng để quay lại."},
            {"", "Bản đồ nhỏ cho biết vị trí của bạn.", "Điểm nhấp nháy là nơi cần đến.", "", "Chạm vào bản đồ nhỏ để xem bản đồ lớn.", "Chạm vào đây để đổi mục tiêu.", "Chạm vào đây để đổi thanh kỹ năng.", "Chạm vào đây để chat."},
            {"", "", "Chạm vào đây để mở menu."},
            {"", "", "", "", "", "", "Chạm Cộng để cộng điểm.", "", "", "Chạm vào mục Kỹ năng."},
            {"", "", "", "", "", "", "", "Chạm kỹ năng để gán phím."},
            {"", "Chạm vào mục Nhiệm vụ.", "", "", "", "Chạm nhiệm vụ để xem chi tiết."}};
    }
}
