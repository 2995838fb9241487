-- Schema of the sales program (PostgreSQL). The screens read the views by column position.

create table comprobante (
    id_comprobante serial primary key,
    descripcion_corta varchar(10) not null
);

-- Column order is the one v_configseries gives: 2 correlativo, 3 impresora, 4 plantilla.
create table configserie (
    id_serie serial primary key,
    serie varchar(10) not null,
    correlativo integer not null default 0, -- last number used
    impresora varchar(100) not null default '',
    plantilla varchar(100) not null default '',
    id_empresa integer not null,
    id_tranzaccion varchar(10) not null,
    id_comprobante integer not null references comprobante,
    id_estado integer not null default 1 -- 1 active
);

create table guia (
    id_guia integer not null,
    id_sucursal integer not null,
    numero_guia varchar(20) not null,
    fecha date not null,
    id_cliente integer not null,
    cliente varchar(200) not null,
    doc_cliente varchar(20) not null,
    id_direccion integer not null default 0,
    id_vendedor integer not null default 0,
    total numeric(12,2) not null default 0,
    id_facturacion integer not null default 0, -- 0 while not invoiced
    id_sucursalfac integer not null default 0,
    primary key (id_guia, id_sucursal)
);

-- Column order is the one v_detguiaventa gives.
create table detguia (
    item integer not null,
    tipo varchar(10) not null default '',
    codigo varchar(30) not null,
    almacen varchar(10) not null default '',
    producto varchar(200) not null,
    unidad varchar(20) not null default '',
    cantidad numeric(12,2) not null default 0,
    peso numeric(12,2),
    precio numeric(12,2) not null default 0,
    descuento numeric(12,2) not null default 0,
    total numeric(12,2) not null default 0,
    id_unidad integer not null default 0,
    id_lista integer not null default 0,
    estado integer not null default 1, -- 1 active
    op integer not null default 0,
    id_guia integer not null,
    id_sucursal integer not null,
    id_old integer not null default 0,
    controla_stock integer not null default 1,
    id_producto integer,
    ancho numeric(12,2) not null default 0,
    largo numeric(12,2) not null default 0,
    id_unidadventa integer not null default 0,
    valunidad_venta numeric(12,2) not null default 0,
    primary key (id_guia, id_sucursal, item),
    foreign key (id_guia, id_sucursal) references guia
);

create view v_configseries as select * from configserie;

create view v_detguiaventa as select * from detguia order by item;

-- Read positions: 1 fecha, 2 cliente, 7 doc_cliente, 10 id_guia, 11 id_sucursal, 20 total,
-- 22 id_direccion, 23 id_cliente, 33 id_vendedor, 36 id_facturacion, 37 id_sucursalfac,
-- 42 numero_guia. The others repeat fields of the guide.
create view v_guiaremisionventa as select
    g.id_guia as c0, g.fecha, g.cliente, g.id_sucursal as c3, g.numero_guia as c4,
    g.id_cliente as c5, g.id_direccion as c6, g.doc_cliente, g.id_vendedor as c8, g.total as c9,
    g.id_guia, g.id_sucursal, g.fecha as c12, g.cliente as c13, g.doc_cliente as c14,
    g.id_cliente as c15, g.id_direccion as c16, g.id_vendedor as c17, g.id_facturacion as c18,
    g.id_sucursalfac as c19, g.total, g.numero_guia as c21, g.id_direccion, g.id_cliente,
    g.id_guia as c24, g.id_sucursal as c25, g.fecha as c26, g.cliente as c27, g.doc_cliente as c28,
    g.id_cliente as c29, g.id_direccion as c30, g.id_vendedor as c31, g.total as c32, g.id_vendedor,
    g.id_guia as c34, g.id_sucursal as c35, g.id_facturacion, g.id_sucursalfac, g.fecha as c38,
    g.cliente as c39, g.doc_cliente as c40, g.total as c41, g.numero_guia
from guia g;

insert into comprobante (descripcion_corta) values ('BVT'), ('FAC'), ('BVL');
